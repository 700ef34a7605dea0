/*
 * Pairs a public byte array with a flag-and-value holder.
 */
package unnamed;

public final class ByteArrayValue extends TypedHolder {
  public byte[] bytes;

  public ByteArrayValue(boolean flag, Object value) { super(flag, value); }
}
