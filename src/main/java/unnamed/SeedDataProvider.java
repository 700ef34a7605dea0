package unnamed;

import java.util.Date;

public final class SeedDataProvider extends AbstractTask {

    @Override
    public final void reset() {
    }

    public final void createDefaultEntries() {
        Byte valueOf = (byte) 127;
        // Four default entries are made only when ConfigHolder.bytes has exactly 9 elements.
        // Otherwise there is a single entry holding byte 127.
        if (ConfigHolder.bytes.length == 9) {
            this.entries = new SerializableWrapper[4];
            this.entries[0] = new SerializableWrapper(1, 0, valueOf);
            this.entries[1] = new SerializableWrapper(6, 11, new Date(0));
            this.entries[2] = new SerializableWrapper(1, 7, Boolean.FALSE);
            this.entries[3] = new SerializableWrapper(1, 0, Byte.valueOf((byte) 0));
            return;
        }
        this.entries = new SerializableWrapper[1];
        this.entries[0] = new SerializableWrapper(1, 0, valueOf);
    }
}
