/*
 * The constructor sets both coefficients to 1, the order from a hex constant, cofactor 2 and
 * coordinate system 6. It also builds one shared point at infinity with null coordinates. New
 * points are BinaryPoint instances, and scalar multiplication defaults to KoblitzMultiplier.
 * createRawPoints packs point coordinates into one long array for a lookup table.
 */
package unnamed;

import java.math.BigInteger;

/**
 * Elliptic curve over F(2^163).
 */
public final class Sect163Curve extends AbstractCurve {
    public static final h03[] GENERATORS = {new j32(Constants2.BASE_VALUE)};

    /** The point at infinity on this curve. */
    public final BinaryPoint infinityPoint;

    /**
     * Creates a new {@link Sect163Curve} instance.
     */
    public Sect163Curve() {
        super(163, 3, 6, 7);

        this.infinityPoint = new BinaryPoint(this, null, null, 5);
        // Both coefficients share the same field-element object.
        this.coefficientA = coefficientB = new j32(BigInteger.valueOf(1));
        this.order = new BigInteger(1, HexCodec.decodeHexWhole("04000000000000000000020108A2E0CC0D99F8A5EF"));
        this.cofactor = BigInteger.valueOf(2);
        this.coordinateSystem = 6;
    }

    @Override
    public final BaseCurve cloneCurve() {
        // Returns a fresh instance; all state comes from the constructor, so it matches this one.
        return new Sect163Curve();
    }

    @Override
    public final BaseComponent createRawPoints(final CurvePoint[] uPoints, final int col) {
        final int componentSize = 3;
        final long[] uArray = new long[col * 6];

        // Each point takes six longs: three for x, then three for y
        for (int i = 0, col2 = 0; i < col; ++i, col2 += 6) {
            final CurvePoint aPoint = uPoints[i];
            FileCopy.copyInto(col2, ((j32) aPoint.x).values, uArray);
            FileCopy.copyInto(col2 + componentSize, ((j32) aPoint.y).values, uArray);
        }

        return new BinaryLookupTable(this, col, uArray, 18);
    }

    @Override
    public final ActionDispatcher2 createDefaultMultiplier() {
        return new KoblitzMultiplier(2);
    }

    @Override
    public final CurvePoint createPoint(final h03 x, final h03 y) {
        return new BinaryPoint(this, x, y, 5);
    }

    @Override
    public final CurvePoint createPointWithZs(final h03 x, final h03 y, final h03[] zs) {
        return new BinaryPoint(this, x, y, zs, 5);
    }

    @Override
    public final h03 fromBigInteger(final BigInteger x) {
        return new j32(x);
    }

    @Override
    public final int getFieldSize() {
        return 163;
    }

    @Override
    public final CurvePoint getInfinity() {
        return infinityPoint;
    }

    @Override
    public final boolean isCoordinateSystemSupported(final int coord) {
        // Only system 6 is accepted, the same value the constructor sets.
        return coord == 6;
    }

    @Override
    public final boolean supportsCofactor() {
        return true;
    }
}
