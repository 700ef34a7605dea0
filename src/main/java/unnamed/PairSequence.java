/*
 * Encodes the identifier and then the parameters as a two-element ASN.1 sequence, with its
 * encodedLength field set to -1.
 */
package unnamed;

public final class PairSequence extends Asn1Encodable {
    public ObjectIdentifier first;
    public AlgorithmParams second;

    @Override
    public final Asn1Primitive toASN1Primitive() {
        RC5Engine vector = new RC5Engine(2);
        vector.appendElement(this.first);
        vector.appendElement(this.second);
        BerSequence sequence = new BerSequence(vector, 0);
        sequence.encodedLength = -1;
        return sequence;
    }
}
