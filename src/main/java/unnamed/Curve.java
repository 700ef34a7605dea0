package unnamed;

import java.math.BigInteger;

/**
 * An elliptic curve y² = x³ + a·x + b over the prime field GF(q), with the order and cofactor of
 * the group its base point generates. Its points are kept in affine coordinates (coordinate
 * system 0), the only system it supports.
 */
public class Curve extends EcCurve {
    public final BigInteger q;
    public final FieldElement coefficientA;
    public final FieldElement coefficientB;
    public final BigInteger cofactor;
    public final CurvePoint infinity;
    public int coordinateSystem;
    public NativeSource source;
    public ActionDispatcher2 dispatcher;

    public Curve(BigInteger q, BigInteger a, BigInteger b, BigInteger order, BigInteger cofactor) {
        this.q = q;
        this.coefficientA = fromBigInteger(a);
        this.coefficientB = fromBigInteger(b);
        this.order = order;
        this.cofactor = cofactor;
        this.infinity = new CurvePoint(this, null, null);
    }

    public boolean supportsCoordinateSystem(int coordinateSystem) {
        return coordinateSystem == 0;
    }

    /** A new curve with the same field, coefficients, order and cofactor. */
    public Curve cloneCurve() {
        return new Curve(q, coefficientA.toBigInteger(), coefficientB.toBigInteger(), order, cofactor);
    }

    @Override
    public int getFieldSize() {
        return q.bitLength();
    }

    /** Bytes of one encoded coordinate. */
    public int fieldSize() {
        return (getFieldSize() + 7) / 8;
    }

    public FieldElement fromBigInteger(BigInteger x) {
        if (x == null || x.signum() < 0 || x.compareTo(q) >= 0) {
            throw new IllegalArgumentException("x value invalid for Fp field element");
        }
        return new PrimeFieldElement(q, null, x);
    }

    /** The point (x, y), which must lie on the curve. */
    public CurvePoint createPoint(BigInteger x, BigInteger y) {
        CurvePoint point = new CurvePoint(this, fromBigInteger(x), fromBigInteger(y));
        if (!point.isValid()) {
            throw new IllegalArgumentException("Invalid point coordinates");
        }
        return point;
    }

    /**
     * Reads a point in the form of X9.62: 0x00 for infinity, 0x02/0x03 and x for a compressed
     * point (the type's low bit is y's), 0x04 and x, y for an uncompressed one, 0x06/0x07 and x, y
     * for a hybrid one.
     */
    public CurvePoint decodePoint(byte[] encoded) {
        int length = fieldSize();
        int type = encoded.length > 0 ? encoded[0] : -1;
        CurvePoint point;
        switch (type) {
            case 0x00:
                if (encoded.length != 1) {
                    throw new IllegalArgumentException("Incorrect length for infinity encoding");
                }
                point = infinity;
                break;
            case 0x02:
            case 0x03: {
                if (encoded.length != length + 1) {
                    throw new IllegalArgumentException("Incorrect length for compressed encoding");
                }
                point = decompressPoint(type & 1, readCoordinate(encoded, 1, length));
                break;
            }
            case 0x04: {
                if (encoded.length != 2 * length + 1) {
                    throw new IllegalArgumentException("Incorrect length for uncompressed encoding");
                }
                point = createPoint(readCoordinate(encoded, 1, length), readCoordinate(encoded, 1 + length, length));
                break;
            }
            case 0x06:
            case 0x07: {
                if (encoded.length != 2 * length + 1) {
                    throw new IllegalArgumentException("Incorrect length for hybrid encoding");
                }
                BigInteger y = readCoordinate(encoded, 1 + length, length);
                if (y.testBit(0) != (type == 0x07)) {
                    throw new IllegalArgumentException("Inconsistent Y coordinate in hybrid encoding");
                }
                point = createPoint(readCoordinate(encoded, 1, length), y);
                break;
            }
            default:
                throw new IllegalArgumentException("Invalid point encoding 0x" + Integer.toString(type & 0xff, 16));
        }
        return point;
    }

    private static BigInteger readCoordinate(byte[] encoded, int offset, int length) {
        byte[] bytes = new byte[length];
        System.arraycopy(encoded, offset, bytes, 0, length);
        return new BigInteger(1, bytes);
    }

    /** The point with the given x whose y has the given low bit. */
    private CurvePoint decompressPoint(int yTilde, BigInteger x) {
        FieldElement fx = fromBigInteger(x);
        FieldElement rhs = fx.square().add(coefficientA).multiply(fx).add(coefficientB);
        FieldElement y = rhs.sqrt();
        if (y == null) {
            throw new IllegalArgumentException("Invalid point compression");
        }
        if (y.toBigInteger().testBit(0) != (yTilde == 1)) {
            y = y.negate();
        }
        return new CurvePoint(this, fx, y);
    }

    /**
     * Brings points[off..off+len) to normal form. Affine points already are, and there an
     * isomorphism (iso) has nothing to act on.
     */
    public void normalizeAll(CurvePoint[] points, int off, int len, FieldElement iso) {
        if (iso != null) {
            throw new IllegalArgumentException("'iso' not valid for affine coordinates");
        }
        for (int i = off; i < off + len; i++) {
            CurvePoint point = points[i];
            if (point != null && point.curve != this) {
                throw new IllegalArgumentException("'points' entries must be null or on this curve");
            }
        }
    }

    /** A table of the first len points, looked up by index. */
    public ResponseParser createLookupTable(CurvePoint[] points, int len) {
        return new PointLookupTable(points, len);
    }
}
