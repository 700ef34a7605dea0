/*
 * Holds the fixed parameters of a curve over a 233-bit binary field: a = 0, b = 1, the group order
 * from a hex constant, cofactor 4 and coordinate system 6. It creates points as BinaryPoint
 * objects tied to this curve, shares one infinity point per instance, packs point coordinates into
 * a flat long table for lookups, and reports itself as Koblitz with a width-2 window multiplier.
 */
package unnamed;

import java.math.BigInteger;

public final class BinaryCurve233
	extends AbstractCurve {

	public static final StringUtils[] basePoints
		= new StringUtils[]{ new BinaryFieldElement233
			(Constants2.ONE) };

	/**
	 * Its coordinates are null, and each instance keeps this one object and returns it from
	 * getInfinityPoint.
	 */
	public final BinaryPoint infinityPoint
		= new BinaryPoint(BinaryCurve233.this, null, null, 10);

	public BinaryCurve233() {
		super(233, 74, 0, 0);
		super.coefficientA = new BinaryFieldElement233(BigInteger.valueOf(0));
		super.coefficientB = new BinaryFieldElement233(BigInteger.valueOf(1));
		super.order = new BigInteger(1, HexCodec.decodeHexWhole("8000000000000000000000000000069D5BB915BCD46EFB1AD5F173ABDF"));
		super.cofactor = BigInteger.valueOf(4);
		super.coordinateSystem = 6;
	}

	@Override
	public final CurvePoint getInfinityPoint() {
		return this.infinityPoint;
	}

	@Override
	public final Curve cloneCurve() {
		return new BinaryCurve233();
	}

	@Override
	public final boolean supportsCoordinateSystem(final int coordinate) {
		// Only system 6 is accepted, the same value the constructor stores as the default.
		return (coordinate == 6);
	}

	@Override
	public final boolean isKoblitz() {
		return true;
	}

	@Override
	public final ActionDispatcher2 createMultiplier() {
		return new WindowMultiplier(2);
	}

	@Override
	public final int getFieldSize() {
		return 233;
	}

	@Override
	public final BaseComponent createLookupTable(final CurvePoint[] p, final int len) {
		// Each point takes 8 longs: x at offset 8i and y at 8i + 4. For len = 3 the table has 24
		// longs and the third point starts at 16. p must hold at least len points whose
		// coordinates are BinaryFieldElement233, or the casts fail.
		final long[] table = new long[(len * 8)];

		int pos = 0;
		for (int i = 0; i < len; ++i) {
			final CurvePoint point = p[i];

			Preconditions.copyWords(pos, ((BinaryFieldElement233) point.x).words, table);
			Preconditions.copyWords((pos + 4), ((BinaryFieldElement233) point.y).words, table);

			pos += 8;
		}
		return new BinaryLookupTable(BinaryCurve233.this, len, table, 23);
	}

	@Override
	public final CurvePoint createPoint(final StringUtils x, final StringUtils y) {
		return new BinaryPoint(BinaryCurve233.this, x, y, 10);
	}

	@Override
	public final CurvePoint createPointWithZs(final StringUtils x, final StringUtils y, final StringUtils[] z) {
		return new BinaryPoint(BinaryCurve233.this, x, y, z, 10);
	}

	@Override
	public final StringUtils fromBigInteger(final BigInteger value) {
		return new BinaryFieldElement233(value);
	}
}
