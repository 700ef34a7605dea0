/*
 * ASN.1 private key structure made of an optional version, an algorithm element, the private key
 * octet string, an attributes sequence and an optional [1]-tagged public key. fromObject reads
 * these from a sequence in that order using a running index. toASN1Primitive writes them back in
 * the same order, so the two methods must change together.
 */
package unnamed;

public final class KeyInfo extends unnamed.Asn1Encodable {

    public unnamed.Asn1Integer version;
    public TaggedObject algorithm;
    public unnamed.Asn1OctetString privateKey;
    public unnamed.Asn1Sequence attributes;
    public Attributes publicKey;
    /**
     * Records that the version appeared as a [0] element in the input, so it is written back even
     * when it equals the default 0.
     */
    public boolean hasExplicitVersion;
    /**
     * Version used when the input has no [0] element.
     */
    public static final unnamed.Asn1Integer DEFAULT_VERSION = new unnamed.Asn1Integer(0L);

    public static KeyInfo fromObject(Object obj) {
        // An existing KeyInfo is returned as is and null gives null. Anything else is converted
        // through Asn1Sequence.of.
        if (obj instanceof KeyInfo)
            return (KeyInfo) obj;
        if (obj == null)
            return null;

        unnamed.Asn1Sequence seq = unnamed.Asn1Sequence.of(obj);
        KeyInfo info = new KeyInfo();
        int index = 0;
        // An optional [0]-tagged version may precede the remaining elements
        if (seq.elementAt(0) instanceof Asn1Tagged && ((Asn1Tagged) seq.elementAt(0)).tagNumber == 0) {

            info.hasExplicitVersion = true;
            Asn1Tagged tagged = (Asn1Tagged) seq.elementAt(0);
            Asn1Integer tmp = (Asn1Integer) unnamed.Asn1Integer.TYPE.fromTagged(tagged, true);

            info.version = (tmp);
            // Every later position shifts by one, so the algorithm is read from index 1 instead of
            // 0.
            ++index;
        } else {
            info.version = DEFAULT_VERSION;
        }

        // The algorithm element can arrive in four forms, and each is normalized into a
        // TaggedObject. It may already be a TaggedObject or be a SequenceParserImpl. A tagged item
        // with tag 1 holds a ComparableItem sequence, and any other tag must hold an Asn1Tag.
        // Anything else goes through ComparableItem.from.
        ArrayElement element = seq.elementAt(index++);
        TaggedObject algorithm;
        if (element instanceof TaggedObject) {
            algorithm = (TaggedObject) element;
        } else if (element instanceof SequenceParserImpl) {
            SequenceParserImpl parser = (SequenceParserImpl) element;
            algorithm = new TaggedObject(parser);
        } else if (element instanceof Asn1Tagged) {
            Asn1Tagged tagged = (Asn1Tagged) element;
            if (tagged.tagNumber == 1) {
                Asn1Sequence inner = (Asn1Sequence) unnamed.Asn1Sequence.TYPE.fromTagged(tagged, true);
                Asn1Type itemType = ComparableItem.TYPE;
                ComparableItem item = ComparableItem.from(inner);

                algorithm = new TaggedObject(item);
            } else {
                // Tag numbers other than 1 are passed to FieldModulus.validate, and the resolved
                // base is run through checkType before the cast to Asn1Tag.
                FieldModulus.validate(tagged);
                CodecType tagType = Asn1Tag.TYPE;

                Asn1Primitive base = tagged.resolveBase(true, tagType);
                tagType.checkType(base);
                Asn1Tag tag = (Asn1Tag) base;
                algorithm = new TaggedObject(tag);
            }
        } else {
            Asn1Type itemType = ComparableItem.TYPE;
            ComparableItem item = ComparableItem.from(element);

            algorithm = new TaggedObject(item);
        }

        info.algorithm = (algorithm);

        info.privateKey = unnamed.Asn1OctetString.parse(seq.elementAt(index++));
        // The attributes element is cast directly, so any type other than Asn1Sequence ends in a
        // ClassCastException.
        info.attributes = (unnamed.Asn1Sequence) seq.elementAt(index++);
        // An element after the attributes is taken as the [1]-tagged public key, and any elements
        // beyond it are ignored.
        if (seq.size() > index)
            info.publicKey = Attributes.parse(unnamed.Asn1Sequence.ofTagged((Asn1Tagged) seq.elementAt(index), true));

        return info;
    }

    @Override
    public final unnamed.Asn1Primitive toASN1Primitive() {
        Asn1Primitive currentVersion = this.version;
        EncodableVector vector = new EncodableVector(5);
        // The version is written only when it was explicit on input or differs from 0. A
        // default-version key read without [0] is therefore written without it.
        if (this.hasExplicitVersion || !currentVersion.asn1Equals(DEFAULT_VERSION))
            vector.appendElement(new TaggedElement(true, 0, currentVersion));
        vector.appendElement(this.algorithm);
        vector.appendElement(this.privateKey);
        vector.appendElement(this.attributes);
        Attributes publicKey = this.publicKey;
        if (publicKey != null)
            vector.appendElement(new TaggedElement(true, 1, publicKey));
        BerSequence sequence = new BerSequence(vector, 0);
        sequence.encodedLength = -1;
        return sequence;
    }
}
