/*
 * Converts between a two-element ASN.1 sequence and a pair of fields: an algorithm identifier
 * followed by a tagged payload. getInstance reads the elements in that order from any object
 * Asn1Sequence accepts. toASN1Primitive writes them back in the same order as a BER sequence, so
 * both directions must keep that order.
 */
package unnamed;

import java.util.Enumeration;

public final class AttributeSequence extends Asn1Encodable {
    public AlgorithmIdentifier algorithm;
    public Asn1Tag payload;

    public static AttributeSequence getInstance(Object obj) {
        if (obj instanceof AttributeSequence) {
            return (AttributeSequence) obj;
        } else if (obj != null) {
            // Assumes at least two elements: a shorter sequence makes nextElement throw, and any
            // elements after the second are ignored.
            Asn1Sequence sequence = Asn1Sequence.getInstance(obj);
            AttributeSequence attribute = new AttributeSequence();
            Enumeration enumeration = sequence.getObjects();
            attribute.algorithm = AlgorithmIdentifier.getInstance(enumeration.nextElement());
            attribute.payload = Asn1Tag.getInstance(enumeration.nextElement());
            return attribute;
        } else {
            return null;
        }
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        EncodableVector elements = new EncodableVector(2);
        elements.appendElement(this.algorithm);
        elements.appendElement(this.payload);
        BerSequence sequence = new BerSequence(elements, 0);
        sequence.encodedLength = -1;
        return sequence;
    }

    public AttributeSequence() {
    }

    public AttributeSequence(AlgorithmIdentifier algorithm, byte[] payload) {
        this.algorithm = algorithm;
        this.payload = new SequenceParserImpl(ActionDispatcher2.copyOf(payload), 0);
    }
}
