/*
 * Turns algorithmId and payload, in that order, into a two-element BER sequence on request.
 */
package unnamed;

public final class AsnSequenceRecord extends Asn1Encodable {
    public Asn1Tag payload;
    public Asn1Integer algorithmId;

    @Override
    public final Asn1Primitive toASN1Primitive() {
        Asn1Vector v = new Asn1Vector(2);
        v.add(algorithmId);
        v.add(payload);
        BerSequence sequence = new BerSequence(v, 0);
        sequence.cachedLength = -1;
        return sequence;
    }
}
