/*
 * Describes a curve over the prime field whose modulus is FieldElement224.PRIME, with a = 0, b =
 * 5, cofactor 1 and coordinate system 2. Field elements are seven 32-bit int words. The class
 * creates ProjectivePoint objects, packs coordinates into an int lookup table, and draws random
 * nonzero field elements by rejection sampling.
 */
package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class BinaryFieldCurve
	extends AbstractCurve2 {

	/**
	 * The field modulus goes to the superclass, and its bit length is what getFieldSize reports.
	 */
	public static final BigInteger curveOrder
		= FieldElement224.PRIME;

	public static final StringUtils[] basePoints
		= new StringUtils[]{ new FieldElement224
			(Constants2.ONE) };

	public final ProjectivePoint infinityPoint
		= new ProjectivePoint(BinaryFieldCurve.this, null, null, 9);

	public BinaryFieldCurve() {
		super(curveOrder);
		super.coefficientA = new FieldElement224(Constants2.ZERO);
		super.coefficientB = new FieldElement224(BigInteger.valueOf(5));
		super.order = new BigInteger(1, HexCodec.decodeHexWhole("010000000000000000000000000001DCE8D2EC6184CAF0A971769FB1F7"));
		super.cofactor = BigInteger.valueOf(1);
		super.coordinateSystem = 2;
	}

	@Override
	public final CurvePoint getInfinityPoint() {
		return this.infinityPoint;
	}

	@Override
	public final Curve cloneCurve() {
		return new BinaryFieldCurve();
	}

	@Override
	public final boolean supportsCoordinateSystem(final int coordinate) {
		return (coordinate == 2);
	}

	@Override
	public final int getFieldSize() {
		return curveOrder.bitLength();
	}

	@Override
	public final StringUtils fromBigInteger(final BigInteger value) {
		return new FieldElement224(value);
	}

	@Override
	public final BaseComponent createLookupTable(final CurvePoint[] p, final int len) {
		// Each point takes 14 ints: x at 14i and y at 14i + 7. Two points need 28 ints, and the
		// second one starts at 14.
		final int[] table = new int[(len * 14)];

		int pos = 0;
		for (int i = 0; i < len; ++i) {
			final CurvePoint point = p[i];

			ClassNames.copyWords(pos, ((FieldElement224) point.x).words, table);
			ClassNames.copyWords((pos + 7), ((FieldElement224) point.y).words, table);

			pos += 14;
		}
		return new BinaryLookupTable(BinaryFieldCurve.this, len, table, 8);
	}

	@Override
	public final CurvePoint createPoint(final StringUtils x, final StringUtils y) {
		return new ProjectivePoint(BinaryFieldCurve.this, x, y, 9);
	}

	@Override
	public final CurvePoint createPointWithZs(final StringUtils x, final StringUtils y, final StringUtils[] z) {
		return new ProjectivePoint(BinaryFieldCurve.this, x, y, z, 9);
	}

	@Override
	public final StringUtils randomNonZeroElement(final SecureRandom random) {
		final int[] z = new int[7];

		// draw until the value is below the field prime and not zero
		for (;;) {
			// 28 random bytes fill exactly the seven words, so each draw is uniform over 224 bits.
			// Values that are too large are redrawn rather than reduced, which keeps the result
			// unbiased.
			final byte[] data = new byte[28];
			do {
				random.nextBytes(data);
				StringUtils.bytesToInts(data, 0, z, 0, 7);
			} while (StringUtils.lessThan(7, z, Field224.PRIME_WORDS) == 0);

			// OR-ing all the words gives zero only when every word is zero.
			int sum = 0;
			for (int i = 0; i < 7; ++i)
				sum |= z[i];

			// The test for zero has no branches. (sum >>> 1) | (sum & 1) is nonnegative and is
			// zero only when sum is zero, so subtracting 1 and shifting right by 31 gives -1 for
			// zero and 0 otherwise. For example, sum = 0 gives -1 and draws again, while sum =
			// 0x80000000 gives 0x3FFFFFFF, which yields 0 and breaks.
			if ((((sum >>> 1) | (sum & 1)) - 1) >> 31 == 0)
				break;
		}
		return new FieldElement224(z);
	}
}
