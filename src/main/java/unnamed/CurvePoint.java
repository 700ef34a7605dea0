package unnamed;

import java.math.BigInteger;

/**
 * A point of a Curve in affine coordinates; the point at infinity has neither x nor y.
 */
public class CurvePoint extends EcPoint {
    public final FieldElement x;
    public final FieldElement y;

    public CurvePoint(Curve curve, FieldElement x, FieldElement y) {
        super(curve);
        this.x = x;
        this.y = y;
    }

    public boolean isInfinity() {
        return x == null || y == null;
    }

    /** Affine points are always in normal form, so x and y may be read as they are. */
    public void checkNormalized() {
    }

    public CurvePoint normalize() {
        return this;
    }

    /** True when the point satisfies the curve's equation. */
    public boolean isValid() {
        if (isInfinity()) {
            return true;
        }
        Curve c = (Curve) curve;
        FieldElement rhs = x.square().add(c.coefficientA).multiply(x).add(c.coefficientB);
        return y.square().equals(rhs);
    }

    @Override
    public CurvePoint add(EcPoint other) {
        CurvePoint b = (CurvePoint) other;
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return this;
        }
        if (x.equals(b.x)) {
            // Equal x: either the same point, or its negation, whose sum is infinity.
            return y.equals(b.y) ? twice() : ((Curve) curve).infinity;
        }
        FieldElement gamma = b.y.subtract(y).divide(b.x.subtract(x));
        FieldElement x3 = gamma.square().subtract(x).subtract(b.x);
        FieldElement y3 = gamma.multiply(x.subtract(x3)).subtract(y);
        return new CurvePoint((Curve) curve, x3, y3);
    }

    public CurvePoint subtract(CurvePoint other) {
        if (other.isInfinity()) {
            return this;
        }
        return add(other.negate());
    }

    @Override
    public CurvePoint negate() {
        if (isInfinity()) {
            return this;
        }
        return new CurvePoint((Curve) curve, x, y.negate());
    }

    @Override
    public CurvePoint twice() {
        if (isInfinity()) {
            return this;
        }
        if (y.isZero()) {
            // A point of order two doubles to infinity.
            return ((Curve) curve).infinity;
        }
        FieldElement x2 = x.square();
        FieldElement gamma = x2.add(x2).add(x2).add(((Curve) curve).coefficientA).divide(y.add(y));
        FieldElement x3 = gamma.square().subtract(x.add(x));
        FieldElement y3 = gamma.multiply(x.subtract(x3)).subtract(y);
        return new CurvePoint((Curve) curve, x3, y3);
    }

    /** This point doubled e times, i.e. times 2^e. */
    public CurvePoint timesPow2(int e) {
        if (e < 0) {
            throw new IllegalArgumentException("'e' cannot be negative");
        }
        CurvePoint p = this;
        while (--e >= 0) {
            p = p.twice();
        }
        return p;
    }

    /** k times this point, by double-and-add from the top bit of |k|. */
    public CurvePoint multiply(BigInteger k) {
        CurvePoint result = ((Curve) curve).infinity;
        if (isInfinity() || k.signum() == 0) {
            return result;
        }
        BigInteger e = k.abs();
        for (int i = e.bitLength() - 1; i >= 0; i--) {
            result = result.twice();
            if (e.testBit(i)) {
                result = result.add(this);
            }
        }
        return k.signum() < 0 ? result.negate() : result;
    }
}
