package unnamed;

public final class Utf8String extends Asn1Primitive {
    /**
     * Registers the class under universal tag 12, the ASN.1 UTF8String tag.
     */
    public static final CodecType TYPE = new CodecType(Utf8String.class, 12);

    public final GraphicString value;

    @Override
    public boolean isConstructed() {
        // A UTF8String is always primitive-encoded, never constructed.
        return false;
    }

    @Override
    public void encode(ActivityHolder inst, boolean withTag) {
        inst.writeBoolean(7, withTag);
        inst.writeBytes(25, this.value.contents, false);
    }

    @Override
    public int hashCode() {
        // Bitwise NOT of the contents hash; equal contents still give equal hashes.
        return ~ActionDispatcher2.hash(this.value.contents);
    }

    @Override
    public Asn1Primitive toDerObject() {
        // The encoding has no DER or DL variant, so both conversions return this.
        return (Asn1Primitive)this;
    }

    @Override
    public Asn1Primitive toDlObject() {
        return (Asn1Primitive)this;
    }

    @Override
    public int encodedLength(boolean withTag) {
        return this.value.encodedLength(withTag);
    }

    @Override
    public boolean asn1Equals(Asn1Primitive other) {
        if (!(other instanceof Utf8String)) {
            return false;
        } else {
            Utf8String that = (Utf8String)other;
            return this.value.asn1Equals(that.value);
        }
    }

    public Utf8String(GraphicString value) {
        this.value = value;
    }
}
