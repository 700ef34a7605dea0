package unnamed;

/**
 * The taximeter's one-byte message (command 5): the byte is an index.
 */
public final class IndexedFrame extends AbstractTask {
    public byte index;

    @Override
    public final void parse() {
        this.index = (Byte) this.fields[0].payload;
    }

    /** count one-byte fields, each 0 until read. */
    public final void allocateFields(int count) {
        this.fields = new SerializableWrapper[count];
        for (int i = 0; i < count; i++) {
            this.fields[i] = new SerializableWrapper(1, 0, (byte) 0);
        }
    }
}
