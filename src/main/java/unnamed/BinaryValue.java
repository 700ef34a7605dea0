/*
 * Wraps a byte array as a primitive ASN.1 value under tag 21. It renders as Base643 text, compares
 * and hashes by contents, and writes or sizes its encoding through ActivityHolder.
 */
package unnamed;

import java.util.Arrays;

public final class BinaryValue extends Asn1Primitive implements Encodable {
    /**
     * Tag 21 here matches the tag passed in encode, so the two must change together.
     */
    public static final CodecType CODEC = new CodecType(BinaryValue.class, 21);
    public final byte[] bytes;

    public BinaryValue(byte[] value) {
        this.bytes = value;
    }

    @Override
    public final String toText() {
        return Base643.bytesToString(this.bytes);
    }

    @Override
    public final boolean asn1Equals(Asn1Primitive other) {
        if (!(other instanceof BinaryValue)) {
            return false;
        }
        // Equality is by byte contents, not array identity, so two instances wrapping equal arrays
        // match.
        return Arrays.equals(this.bytes, ((BinaryValue) other).bytes);
    }

    @Override
    public final void encode(ActivityHolder out, boolean withTag) {
        out.writeEncoded(21, this.bytes, withTag);
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }

    @Override
    public final int hashCode() {
        return ByteUtils.hashBytes(this.bytes);
    }

    @Override
    public final int encodedLength(boolean withTag) {
        // The size depends only on the content byte count and on whether the tag is counted.
        return ActivityHolder.lengthOf(this.bytes.length, withTag);
    }
}
