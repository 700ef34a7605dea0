/*
 * Defines a binary-field elliptic curve of field size 409, flagged as Koblitz, with cofactor 4 and
 * a fixed group order. It also acts as the factory for its field elements, affine and projective
 * points, and precomputation tables. Every point it builds uses the same constant 15 and the
 * curve's single coordinate system. The infinity point is one instance shared within each curve.
 */
package unnamed;

import java.math.BigInteger;

public final class Sect409Curve extends AbstractCurve {
    public static final FieldElement[] GENERATORS = {new Sect409FieldElement(Constants2.BASE_VALUE)};
    public final BinaryPoint negatedGenerator = new BinaryPoint(this, null, null, 15);

    public Sect409Curve() {
        super(409, 87, 0, 0);
        zero = new Sect409FieldElement(BigInteger.valueOf(0L));
        one = new Sect409FieldElement(BigInteger.valueOf(1L));
        // The sign argument 1 makes the hex bytes parse as an unsigned, big-endian, positive
        // value.
        order = new BigInteger(1, HexCodec.decodeHexWhole("7FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFE5F83B2D4EA20400EC4557D5ED3E3E7CA5B4B5C83B8E01E5FCF"));
        cofactor = BigInteger.valueOf(4L);
        coordinateSystem = 6;
    }

    @Override
    public final Curve createCurve() {
        // The new instance shares no state with this one; it repeats the same constructor setup.
        return new Sect409Curve();
    }

    @Override
    public final BaseComponent buildPrecomputed(CurvePoint[] points, int size) {
        // Each point takes 14 longs: 7 limbs of x, then 7 of y. For 3 points the array holds 42
        // longs, and the second point's x starts at 14 and its y at 21.
        long[] data = new long[size * 14];
        int offset = 0;
        for (int index = 0; index < size; index++) {
            CurvePoint base = points[index];
            AppUtils.copyLimbs(offset, ((Sect409FieldElement) base.x).limbs, data);
            AppUtils.copyLimbs(offset + 7, ((Sect409FieldElement) base.y).limbs, data);
            offset += 14;
        }
        return new BinaryLookupTable(this, size, data, 28);
    }

    @Override
    public final ByteUtils createByteUtils() {
        return new WindowMultiplier(2);
    }

    @Override
    public final CurvePoint createPoint(FieldElement x, FieldElement y) {
        return new BinaryPoint(this, x, y, 15);
    }

    @Override
    public final CurvePoint createProjectivePoint(FieldElement x, FieldElement y, FieldElement[] zs) {
        return new BinaryPoint(this, x, y, zs, 15);
    }

    @Override
    public final FieldElement fromBigInteger(BigInteger value) {
        return new Sect409FieldElement(value);
    }

    @Override
    public final int getFieldSize() {
        return 409;
    }

    @Override
    public final CurvePoint getInfinity() {
        // Returns the point built with null coordinates, the same object for every caller on this
        // curve instance.
        return negatedGenerator;
    }

    @Override
    public final boolean supportsCoordinateSystem(int coordinateSystem) {
        // Only 6, the system set in the constructor, is accepted.
        return coordinateSystem == 6;
    }

    @Override
    public final boolean isKoblitz() {
        return true;
    }
}
