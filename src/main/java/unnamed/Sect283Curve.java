/*
 * Sets up a Koblitz curve over a binary field of 283 bits, with a = 0, b = 1 and cofactor 4. Every
 * point it makes is a BinaryPoint built with the same code, 13. A single shared point at infinity
 * serves all callers. Precomputed tables pack the point coordinates into one flat long array for
 * BinaryLookupTable.
 */
package unnamed;

import java.math.BigInteger;

public final class Sect283Curve extends AbstractCurve {
  public static final TaskRunner[] SAMPLE_ELEMENTS;

  /**
   * One infinity instance, with null coordinates, is built per curve and returned by getInfinity.
   */
  public final BinaryPoint infinity = new BinaryPoint(this, null, null, 13);

  public Sect283Curve() {
    super(283, 5, 7, 12);
    this.a = new Sect283FieldElement(BigInteger.valueOf(0L));
    this.b = new Sect283FieldElement(BigInteger.valueOf(1L));
    // Signum 1 makes the decoded bytes read as a positive order.
    this.order = new BigInteger(1, HexCodec.decodeHexWhole("01FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFE9AE2ED07577265DFF7F94451E061E163C61"));
    this.cofactor = BigInteger.valueOf(4L);
    // Matches supportsCoordinate, which accepts only system 6.
    this.coordinateSystem = 6;
  }

  @Override
  public final Curve copy() {
    return new Sect283Curve();
  }

  @Override
  public final ResponseParser createPrecomputed(CurvePoint[] points, int count) {
    // Each point takes 10 longs: five limbs of x, then five of y. For count 3 the table has 30
    // entries, and point 2 starts at index 20.
    long[] table = new long[count * 5 * 2];
    int off = 0;
    for (int i = 0; i < count; ++i) {
      CurvePoint p = points[i];
      // The casts need every point's coordinates to be Sect283FieldElement, and points must hold
      // at least count entries.
      BaseStateObject.copyLongs(off, ((Sect283FieldElement)p.x).limbs, table);
      BaseStateObject.copyLongs(off + 5, ((Sect283FieldElement)p.y).limbs, table);
      off += 10;
    }
    return new BinaryLookupTable(this, count, table, 26);
  }

  @Override
  public final ByteUtils createMultiplier() {
    return new WindowMultiplier(2);
  }

  @Override
  public final CurvePoint createPoint(TaskRunner x, TaskRunner y) {
    return new BinaryPoint(this, x, y, 13);
  }

  @Override
  public final CurvePoint createPointZ(TaskRunner x, TaskRunner y, TaskRunner[] zs) {
    // Same as createPoint, but it also passes the extra coordinate array zs.
    return new BinaryPoint(this, x, y, zs, 13);
  }

  @Override
  public final TaskRunner fromBigInteger(BigInteger x) {
    return new Sect283FieldElement(x);
  }

  @Override
  public final int getFieldSize() {
    return 283;
  }

  @Override
  public final CurvePoint getInfinity() {
    return this.infinity;
  }

  @Override
  public final boolean supportsCoordinate(int coord) {
    return coord == 6;
  }

  @Override
  public final boolean isKoblitz() {
    return true;
  }

  static {
    SAMPLE_ELEMENTS = new TaskRunner[] { new Sect283FieldElement(Constants2.AFFINE_Z) };
  }
}
