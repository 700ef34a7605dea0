package unnamed;

public final class SplitBytesKey extends TypedHolder {
  public final byte[] body;
  public final byte[] trailer;

  public SplitBytesKey(SpecParameters spec, byte[] bs) {
    super(false, spec);
    // The last 32 bytes become the trailer and the rest the body; for example, 96 bytes split 64
    // and 32.
    this.body = ByteUtils.copyRange(0, bs.length - 32, bs);
    this.trailer = ByteUtils.copyRange(bs.length - 32, bs.length, bs);
  }

  public SplitBytesKey(SpecParameters spec, byte[] bs, byte[] bs1) {
    super(false, spec);
    this.body = ByteUtils.copyOf(bs);
    this.trailer = ByteUtils.copyOf(bs1);
  }
}
