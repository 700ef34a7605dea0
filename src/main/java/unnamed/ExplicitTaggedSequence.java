/*
 * Encodes algorithm and content as a two-element vector, content wrapped in z40 with tag 0, inside
 * a TaggedObject with tag 0.
 */
package unnamed;

public final class ExplicitTaggedSequence extends Asn1Encodable {
    public ObjectIdentifier algorithm;
    public Asn1Encodable content;

    @Override
    public final Asn1Primitive toASN1Primitive() {
        v vector = new v(2);
        vector.f(this.algorithm);
        vector.f(new z40(true, 0, this.content));
        TaggedObject sequence = new TaggedObject(vector, 0);
        sequence.encodedLength = -1;
        return sequence;
    }
}
