/*
 * Adds three int fields copied from HeaderFields; toBytes takes the base serialization and passes
 * each field to writeInt with 16, 20 or 24.
 */
package unnamed;

public final class PacketHeader extends MessageHeader {

    public final int word16;
    public final int word20;
    public final int word24;

    public PacketHeader(HeaderFields fields) {
        super(fields);
        this.word16 = fields.word16;
        this.word20 = fields.word20;
        this.word24 = fields.word24;
    }

    @Override
    public final byte[] toBytes() {
        byte[] bytes = super.toBytes();
        StringUtils.writeInt(this.word16, 16, bytes);
        StringUtils.writeInt(this.word20, 20, bytes);
        StringUtils.writeInt(this.word24, 24, bytes);
        return bytes;
    }
}
