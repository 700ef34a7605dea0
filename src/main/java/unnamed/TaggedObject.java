package unnamed;

public final class TaggedObject extends Asn1Encodable implements Asn1Convertible {
    public final Asn1Encodable value;

    public TaggedObject(Asn1Tag asn1Encodable) {
        this.value = asn1Encodable;
    }

    @Override
    public Asn1Primitive toASN1Primitive() {
        Asn1Encodable value = this.value;
        // Asn1Tag values are wrapped with tag number 2 and every other value with tag 1.
        if (value instanceof Asn1Tag) {
            return new TaggedValue(true, 2, value);
        } else {
            return new TaggedValue(true, 1, value);
        }
    }

    public TaggedObject(Asn1Value asn1Encodable) {
        this.value = asn1Encodable;
    }
}
