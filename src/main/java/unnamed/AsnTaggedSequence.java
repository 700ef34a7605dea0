/*
 * Holds a version, an integer index and an AlgorithmDescriptor, and converts them to and from a
 * three-element ASN.1 sequence. Building from values always sets version 0, while parsing reads
 * the three elements by position, and toASN1Primitive writes them back in the same order as a BER
 * sequence.
 */
package unnamed;

public final class AsnTaggedSequence extends Asn1Encodable {
    public final Asn1Integer version;
    public final int index;
    public final AlgorithmDescriptor payload;

    public AsnTaggedSequence(AlgorithmDescriptor algorithmDescriptor, int index) {
        this.version = new Asn1Integer(0L);
        this.index = index;
        this.payload = algorithmDescriptor;
    }

    public static AsnTaggedSequence getInstance(Object obj) {
        if (obj instanceof AsnTaggedSequence) {
            return (AsnTaggedSequence) obj;
        }
        if (obj != null) {
            return new AsnTaggedSequence(Asn1Sequence.getInstance(obj));
        }
        return null;
    }

    /**
     * Reads elements 0, 1 and 2 by position, so the input must hold at least three elements in
     * version, index, payload order.
     */
    public AsnTaggedSequence(Asn1Sequence asn1Sequence) {
        this.version = Asn1Integer.getInstance(asn1Sequence.getObjectAt(0));
        this.index = Asn1Integer.getInstance(asn1Sequence.getObjectAt(1)).intValue();
        this.payload = AlgorithmDescriptor.getInstance(asn1Sequence.getObjectAt(2));
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        Asn1Vector vector = new Asn1Vector(0, (byte) 0);
        vector.add(version);
        vector.add(new Asn1Integer(index));
        vector.add(payload);
        BerSequence berSequence = new BerSequence(vector, 0);
        berSequence.encodedLength = -1;
        return berSequence;
    }
}
