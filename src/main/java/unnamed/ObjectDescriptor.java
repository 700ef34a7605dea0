/*
 * Wraps a GraphicString as an ASN.1 object registered in TYPE with number 12. Encoding, length,
 * hashing and equality all go to the wrapped string's contents. The DER and DL forms are this same
 * object.
 */
package unnamed;

public final class ObjectDescriptor extends Asn1Primitive {
    public static final CodecType TYPE = new CodecType(ObjectDescriptor.class, 12);

    public final GraphicString value;

    @Override
    public boolean isConstructed() {
        // An ObjectDescriptor is always primitive-encoded, never constructed.
        return false;
    }

    @Override
    public void encode(ActivityHolder inst, boolean withTag) {
        inst.writeBoolean(7, withTag);
        inst.writeBytes(25, this.value.contents, false);
    }

    @Override
    public int hashCode() {
        // Takes the bitwise complement of the contents hash, so equal contents still give equal
        // hashes but the value differs from the plain contents hash.
        return ~ActionDispatcher2.hash(this.value.contents);
    }

    @Override
    public Asn1Primitive toDerObject() {
        return (Asn1Primitive)this;
    }

    @Override
    public Asn1Primitive toDlObject() {
        return (Asn1Primitive)this;
    }

    @Override
    public int encodedLength(boolean withTag) {
        // The length is taken from the wrapped string and passes withTag through unchanged.
        return this.value.encodedLength(withTag);
    }

    @Override
    public boolean asn1Equals(Asn1Primitive other) {
        if (!(other instanceof ObjectDescriptor)) {
            return false;
        } else {
            ObjectDescriptor that = (ObjectDescriptor)other;
            // Two descriptors are equal exactly when their wrapped strings are ASN.1-equal;
            // identity is not compared.
            return this.value.asn1Equals(that.value);
        }
    }

    public ObjectDescriptor(GraphicString value) {
        this.value = value;
    }
}
