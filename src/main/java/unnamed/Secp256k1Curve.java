/*
 * Curve over the Secp256k1FieldElement field with coefficients a = 0 and b = 7, cofactor 1, and
 * coordinate system 2 as the only one supported. Points are created as ProjectivePoint with mode
 * 11, and one infinity point is made per curve instance. Field elements are stored as eight int
 * words, which encodePoints packs into a flat table for BinaryLookupTable.
 */
package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class Secp256k1Curve extends AbstractCurve2 {
  public static final BigInteger ORDER;
  public static final StringUtils[] BASE_POINTS;

  public final CurvePoint infinity;

  public Secp256k1Curve() {
    super(ORDER);
    this.infinity = new ProjectivePoint(this, null, null, 11);
    this.coefficientA = new Secp256k1FieldElement(Constants2.ZERO);
    this.coefficientB = new Secp256k1FieldElement(BigInteger.valueOf(7L));
    this.order = new BigInteger(1, HexCodec.decodeHexWhole("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEBAAEDCE6AF48A03BBFD25E8CD0364141"));
    this.cofactor = BigInteger.valueOf(1L);
    this.coordinateSystem = 2;
  }

  @Override
  public final Curve cloneCurve() {
    return new Secp256k1Curve();
  }

  @Override
  public final BaseComponent encodePoints(CurvePoint[] curvePoints, int n) {
    // Each point takes 16 ints, with x at the offset and y at offset + 8; n = 3 gives a 48-int
    // table with the second point's x at index 16.
    int[] table = new int[n << 4];
    int offset = 0;

    for (int index = 0; index < n; ++index) {
      CurvePoint point = curvePoints[index];
      Preconditions.copyWords(offset, ((Secp256k1FieldElement) point.x).limbs, table);
      Preconditions.copyWords(offset + 8, ((Secp256k1FieldElement) point.y).limbs, table);
      offset += 16;
    }

    return new BinaryLookupTable(this, n, table, 10);
  }

  @Override
  public final CurvePoint createPoint(StringUtils stringUtils, StringUtils stringUtils1) {
    return new ProjectivePoint(this, stringUtils, stringUtils1, 11);
  }

  @Override
  public final CurvePoint createPointWithZs(StringUtils stringUtils, StringUtils stringUtils1, StringUtils[] stringUtilss) {
    return new ProjectivePoint(this, stringUtils, stringUtils1, stringUtilss, 11);
  }

  @Override
  public final StringUtils fromBigInteger(BigInteger bigInteger) {
    return new Secp256k1FieldElement(bigInteger);
  }

  @Override
  public final int getFieldSize() {
    // This is the bit length of the modulus held in ORDER.
    return ORDER.bitLength();
  }

  @Override
  public final CurvePoint getInfinity() {
    return this.infinity;
  }

  @Override
  public final StringUtils randomFieldElement(SecureRandom secureRandom) {
    int[] words = new int[8];

    int bits;
    do {
      byte[] bytes = new byte[32];

      int index;
      // Draws values until one is below the field prime
      do {
        secureRandom.nextBytes(bytes);
        index = 0;
        // The 32 bytes are read as eight little-endian int words, and the draw repeats while
        // isLessThan against PRIME_WORDS returns 0.
        StringUtils.littleEndianToInt(bytes, 0, words, 0, 8);
      }
      while(StringUtils.isLessThan(8, words, Preconditions.PRIME_WORDS) == 0);

      for(bits = 0; index < 8; ++index) {
        // The OR of all eight words is 0 only when the drawn value is zero.
        bits |= words[index];
      }
    }
    // Rejects zero
    while((bits & 1 | bits >>> 1) - 1 >> 31 != 0);

    return new Secp256k1FieldElement(words);
  }

  @Override
  public final boolean supportsCoordinateSystem(int n) {
    // Only coordinate system 2 returns true.
    switch (n) {
      case 2:
          return true;
      default:
          return false;
    }
  }

  static {
    ORDER = Secp256k1FieldElement.MODULUS;
    BASE_POINTS = new StringUtils[]{new Secp256k1FieldElement(Constants2.ONE)};
  }
}
