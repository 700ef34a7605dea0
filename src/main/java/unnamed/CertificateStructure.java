/*
 * Holds a three-part ASN.1 structure: a leading identifier, an optional tagged sequence and a
 * payload set. The sequence constructor reads the parts by position. toASN1Primitive writes them
 * back in the same order as a BER sequence. The byte-array constructors wrap the payload bytes in
 * a bit string, and only the second of them sets the optional field.
 */
package unnamed;

public final class CertificateStructure extends Asn1Encodable {
    public final d5 algorithm;
    public final Asn1Set payload;
    public final Asn1Sequence optionalField;

    public CertificateStructure(Asn1Sequence sequence) {
        this.algorithm = d5.f(sequence.elementAt(0));
        // The payload index starts at 1 and moves to 2 only when element 1 is a tagged object,
        // which is then taken as the optional sequence.
        int i = 1;
        if (sequence.elementAt(1) instanceof Asn1Tagged) {
            optionalField = Asn1Sequence.fromObject(Asn1Tagged.fromObject(sequence.elementAt(1)).baseObject(16));
            i = 2;
        } else {
            this.optionalField = null;
        }
        this.payload = Asn1Set.fromObject(sequence.elementAt(i));
    }

    @Override
    public final k0 toASN1Primitive() {
        v vector = new v(3);
        vector.appendElement(this.algorithm);
        Asn1Sequence optionalField = this.optionalField;
        if (optionalField != null) {
            // Placed between the identifier and the payload, so decoding the result finds it at
            // index 1 and the payload at index 2.
            vector.appendElement(new z40(true, 0, optionalField));
        }
        vector.appendElement(this.payload);
        BerSequence berSequence = new BerSequence(vector, 0);
        berSequence.encodedLength = -1;
        return berSequence;
    }

    public CertificateStructure(d5 algorithmIdentifier, byte[] payloadBytes) {
        this.algorithm = algorithmIdentifier;
        this.optionalField = null;
        this.payload = new DerBitString(ByteUtils.cloneBytes(payloadBytes), 0);
    }

    public CertificateStructure(d5 algorithmIdentifier, Asn1Element[] elements, byte[] payloadBytes) {
        this.algorithm = algorithmIdentifier;
        optionalField = new BerSequence(elements);
        this.payload = new DerBitString(ByteUtils.cloneBytes(payloadBytes), 0);
    }
}
