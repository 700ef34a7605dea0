/*
 * Writes an ASN.1 tagged object in BER form. An explicit tag wraps its content in indefinite
 * length, closed by end-of-contents octets, while an implicit tag replaces the inner object's own
 * tag.
 */
package unnamed;

public final class BerTaggedObject extends Asn1Tagged {
    public BerTaggedObject(int explicitness, int tagClass, int tagNo, ArrayElement ksoapElement) {
        super(explicitness, tagClass, tagNo, ksoapElement);
    }

    public BerTaggedObject(boolean explicit, int tagNo, ArrayElement ksoapElement) {
        super(explicit, tagNo, ksoapElement);
    }

    @Override
    public final void encode(ActivityHolder holder, boolean withTag) {
        ASN1Primitive primitive = this.obj.toASN1Primitive();
        boolean explicit = isExplicit();
        if (withTag) {
            int flags = this.tagClass;
            // Bit 32 (0x20) marks the encoding as constructed; explicit tags always set it, and
            // implicit ones copy it from the inner object.
            if (explicit || primitive.encodeConstructed()) {
                flags |= 32;
            }
            holder.writeIdentifier(flags, this.tagNo);
        }
        if (explicit) {
            // 128 is the indefinite-length octet, and the two zero bytes after the inner object
            // close it.
            holder.write(128);
            primitive.encode(holder, true);
            holder.write(0);
            holder.write(0);
            return;
        }
        primitive.encode(holder, false);
    }

    @Override
    public final int encodedLength(boolean withTag) {
        ASN1Primitive primitive = this.obj.toASN1Primitive();
        boolean explicit = isExplicit();
        int length = primitive.encodedLength(explicit);
        // The 3 extra bytes are the indefinite-length octet and two end-of-contents bytes, so an
        // inner encoding of 10 bytes gives 13 plus the identifier.
        if (explicit) length += 3;
        return length + (withTag ? ActivityHolder.getLengthOfIdentifier(this.tagNo) : 0);
    }

    @Override
    public final boolean encodeConstructed() {
        if (isExplicit() || this.obj.toASN1Primitive().encodeConstructed()) {
            return true;
        }
        return false;
    }

    @Override
    public final Asn1Sequence rebuildConstructed(ASN1Primitive primitive) {
        return new DerSequenceWrap(primitive);
    }
}
