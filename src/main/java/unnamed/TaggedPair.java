/*
 * An ASN.1 pair of an object identifier and a tagged value. getInstance returns an existing
 * TaggedPair as is, returns null for null, and otherwise reads elements 0 and 1 of the object's
 * sequence form, where other element types make the casts fail. Encoding writes both values into a
 * BER sequence.
 */
package unnamed;

public final class TaggedPair extends Asn1Encodable {
    public ObjectIdentifier first;
    public Asn1Tag second;

    public static TaggedPair getInstance(final Asn1Encodable o) {
        if (o instanceof TaggedPair)
            return (TaggedPair) o;
        if (o != null) {
            final Asn1Sequence instance = Asn1Sequence.getInstance(o);
            final TaggedPair pair = new TaggedPair();
            pair.first = (ObjectIdentifier) instance.getObjectAt(0);
            pair.second = (Asn1Tag) instance.getObjectAt(1);
            return pair;
        }
        return null;
    }

    @Override
    public Asn1Primitive toASN1Primitive() {
        final EncodableVector vector = new EncodableVector(2);
        vector.appendElement(first);
        vector.appendElement(second);
        final BerSequence sequence = new BerSequence(vector, 0);
        sequence.bodyLength = -1;
        return sequence;
    }
}
