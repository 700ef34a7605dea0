/*
 * An ASN.1 encodable wrapping a byte array that converts to a BER sequence holding one element
 * built from those bytes.
 */
package unnamed;

public final class TaggedOctetString extends Asn1Encodable
{
    public byte[] value;

    public TaggedOctetString(byte[] value)
    {
        // The array is kept, not copied, so changes made before toASN1Primitive appear in its
        // output.
        this.value = value;
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        final v vector = new v(0, (byte) 0);
        vector.appendElement(new SequenceParserImpl(value, 0));

        final BerSequence berSequence =  new BerSequence(vector, 0);

        berSequence.encodedLength = -1;

        return berSequence;
    }

    public TaggedOctetString()
    {
    }
}
