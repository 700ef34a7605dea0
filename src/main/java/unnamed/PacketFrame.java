/*
 * Frame whose first field holds a one-byte type; allocateFields sets header, sender 2 and receiver
 * 1 and creates the fields, and parse reads the type back.
 */
package unnamed;

public final class PacketFrame extends AbstractTask {
    public byte frameType;

    @Override
    public final void parse() {
        this.frameType = (Byte)this.fields[0].payload;
    }

    public final void allocateFields(int count) {
        Block b = this.block;
        b.header = new byte[]{66, 79};
        b.sender = 2;
        b.receiver = 1;
        this.fields = new SerializableWrapper[count];
        this.fields[0] = new SerializableWrapper(1 , 0, (byte)0);
        // Only a count of 4 fills slots 1 to 3; other counts leave them null, and count must be at
        // least 1.
        if(count == 4) {
            this.fields[1] = new SerializableWrapper(1, 0, (byte)0);
            this.fields[2] = new SerializableWrapper(1, 0, (byte)0);
            this.fields[3] = new SerializableWrapper(4, 3, 0);
        }

    }
}
