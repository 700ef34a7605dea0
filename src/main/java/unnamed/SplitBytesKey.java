/*
 * Key material held as a body and a 32-byte trailer, either split from one encoding or given as
 * two arrays.
 */
package unnamed;

public final class SplitBytesKey extends TypedHolder {
  public final byte[] body;
  public final byte[] trailer;

  public SplitBytesKey(SpecParameters spec, byte[] encoded) {
    super(false, spec);
    // The trailer is the last 32 bytes and the body is everything before them. A 96-byte encoding
    // gives a body of bytes 0 to 63 and a trailer of bytes 64 to 95.
    this.body = ByteUtils.copyRange(0, encoded.length - 32, encoded);
    this.trailer = ByteUtils.copyRange(encoded.length - 32, encoded.length, encoded);
  }

  public SplitBytesKey(SpecParameters spec, byte[] body, byte[] trailer) {
    super(false, spec);
    this.body = ByteUtils.copyOf(body);
    this.trailer = ByteUtils.copyOf(trailer);
  }
}
