/*
 * Encodes an algorithm identifier and its parameters as a two-element vector, wrapped in a
 * TaggedObject with tag 0.
 */
package unnamed;

public final class Asn1Sequence2 extends Asn1Encodable {
  public ObjectIdentifier algorithm;
  public AlgorithmParams parameters;

  @Override
  public final Asn1Primitive toASN1Primitive() {
    ASN1EncodableVector vector = new ASN1EncodableVector(2);
    vector.add(this.algorithm);
    vector.add(this.parameters);
    TaggedObject sequence = new TaggedObject(vector, 0);
    sequence.encodedLength = -1;
    return sequence;
  }
}
