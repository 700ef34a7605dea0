/*
 * Holds two byte arrays passed through ByteUtils.cloneArray, and builds a v from a b0 of zero plus
 * both arrays, wrapped in a w40 with d set to -1.
 */
package unnamed;

public final class Asn1OctetPairSequence extends AsnObject {
  public final byte[] first;
  public final byte[] second;

  public Asn1OctetPairSequence(byte[] first, byte[] second) {
    this.first = ByteUtils.cloneArray(first);
    this.second = ByteUtils.cloneArray(second);
  }

  @Override // unnamed.AsnObject
  public final k0 toASN1Primitive() {
    v xVector = new v(0, (byte) 0);
    xVector.f(new b0(0L));
    xVector.f(new SequenceParserImpl(first, 0));
    xVector.f(new SequenceParserImpl(second, 0));
    w40 sequence = new w40(xVector, 0);
    sequence.d = -1;
    return sequence;
  }
}
