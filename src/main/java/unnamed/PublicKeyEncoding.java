/*
 * Encodes a curve point and optional bit data as an ASN.1 tagged object: for either known
 * algorithm identifier, the X and Y coordinates go in as unsigned byte strings sized by their
 * field, then data as a DER bit string when present.
 */
package unnamed;

public final class PublicKeyEncoding extends Asn1Encodable implements KeyAlgorithmIds {
    public Curve point;
    public byte[] data;
    public ObjectIdentifier algorithm;

    @Override // unnamed.Asn1Encodable
    public final Asn1Primitive toASN1Primitive() {
        Curve point = this.point;
        ASN1EncodableVector vector = new ASN1EncodableVector(3);
        SequenceParserImpl sequenceParserImpl;
        // Both identifier branches encode alike; an algorithm matching neither yields no
        // coordinates, and a null algorithm, or a null point on a match, throws
        // NullPointerException.
        if (this.algorithm.matches(KeyAlgorithmIds.ALGORITHM_OID)) {
            StringUtils x = point.x;
            byte[] encodedX = IntegerEncoding.toUnsignedBytes(x.getFieldSize(), x.toBigInteger());
            vector.add(new SequenceParserImpl(encodedX, 0));

            StringUtils y = point.y;
            sequenceParserImpl = new SequenceParserImpl(IntegerEncoding.toUnsignedBytes(y.getFieldSize(), y.toBigInteger()), 0);
            vector.add(sequenceParserImpl);
        } else if (this.algorithm.matches(KeyAlgorithmIds.ALTERNATE_OID)) {
            StringUtils x = point.x;
            byte[] encodedX = IntegerEncoding.toUnsignedBytes(x.getFieldSize(), x.toBigInteger());
            vector.add(new SequenceParserImpl(encodedX, 0));

            StringUtils y = point.y;
            sequenceParserImpl = new SequenceParserImpl(IntegerEncoding.toUnsignedBytes(y.getFieldSize(), y.toBigInteger()), 0);
            vector.add(sequenceParserImpl);
        }
        byte[] data = this.data;
        // Without data, the object holds only the coordinates, or nothing at all when no
        // identifier matched.
        if (data != null) {
            vector.add(new DerBitString(data, 0));
        }
        TaggedObject taggedObject = new TaggedObject(vector, 0);
        taggedObject.cachedLength = -1;
        return taggedObject;
    }
}
