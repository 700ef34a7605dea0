/*
 * Holds four common message header fields and writes them into a fixed 32-byte block. Subclasses
 * extend it, and the copy constructor duplicates all four fields.
 */
package unnamed;

public abstract class MessageHeader
{
    public final int version;
    public int counter;
    public long timestamp;
    public int flags;
    
    public MessageHeader(final int version) {
        this.counter = 0;
        this.timestamp = 0L;
        this.flags = 0;
        this.version = version;
    }
    
    public MessageHeader(final MessageHeader messageHeader) {
        this.version = messageHeader.version;
        this.timestamp = messageHeader.timestamp;
        this.counter = messageHeader.counter;
        this.flags = messageHeader.flags;
    }
    
    /**
     * The layout is version in bytes 0 to 3, timestamp in 4 to 11, counter in 12 to 15 and flags
     * in 28 to 31, with 16 to 27 left zero. writeInt64 takes the array before the offset, unlike
     * writeInt32.
     */
    public byte[] toBytes() {
        final byte[] array = new byte[32];
        StringUtils.writeInt32(this.version, 0, array);
        StringUtils.writeInt64(this.timestamp, array, 4);
        StringUtils.writeInt32(this.counter, 12, array);
        StringUtils.writeInt32(this.flags, 28, array);
        return array;
    }
}
