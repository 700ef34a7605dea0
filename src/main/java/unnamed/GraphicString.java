/*
 * ASN.1 GraphicString primitive over raw octets. It is compared and hashed by content, encoded
 * under universal tag 25, and turned into text through Base643.fromBytes.
 */
package unnamed;

import java.util.Arrays;

public final class GraphicString extends Asn1Primitive implements Encodable {
    public static final CodecType TYPE = new CodecType(GraphicString.class, 7);
    public final byte[] contents;

    public GraphicString(final byte[] octets) {
        // A null array is rejected with an error; a non-null array is stored as it is, without a
        // copy.
        if (octets != null) {
            this.contents = octets;
            return;
        }
        Checks.throwNullPointer("'contents' cannot be null");
        throw null;
    }

    @Override
    public final String getString() {
        return Base643.fromBytes(this.contents);
    }

    @Override
    public final boolean asn1Equals(final Asn1Primitive other) {
        return other instanceof GraphicString && Arrays.equals(this.contents, ((GraphicString)other).contents);
    }

    @Override
    public final void encodeTo(final ActivityHolder out, final boolean withTag) {
        out.writeEncoded(25, this.contents, withTag);
    }

    @Override
    public final int encodedLength(final boolean withTag) {
        // The length follows the same withTag choice as encodeTo, so the computed size and the
        // written output agree.
        return ActivityHolder.getEncodingLength(this.contents.length, withTag);
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }

    @Override
    public final int hashCode() {
        return ActionDispatcher2.hashBytes(this.contents);
    }
}
