/*
 * Pairs a payload type, which the base holder keeps, with the byte array returned by
 * ActionDispatcher2.copyOf for the given bytes.
 */
package unnamed;

public final class ByteDataPayload extends TypedHolder {
    public final byte[] data;

    public ByteDataPayload(PayloadType type, byte[] bytes) {
        super(type);
        this.data = ActionDispatcher2.copyOf(bytes);
    }
}
