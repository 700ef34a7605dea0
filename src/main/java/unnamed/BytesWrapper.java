/*
 * Pairs a type marker with a byte payload, passing false upward.
 */
package unnamed;

public final class BytesWrapper extends TypedHolder {
    public final byte[] payload;

    public BytesWrapper(TypeMarker type, byte[] payload) {
        super(false, type);
        this.payload = ByteUtils.copy(payload);
    }
}
