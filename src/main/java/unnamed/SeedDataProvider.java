package unnamed;

import java.util.Date;

public final class SeedDataProvider extends AbstractTask {

    @Override
    public final void parse() {
    }

    public final void createDefaultEntries() {
        Byte valueOf = (byte) 127;
        // Four default entries are made only when the data has exactly 9 bytes (1 + 6 + 1 + 1).
        // Otherwise there is a single entry holding byte 127.
        if (this.block.data.length == 9) {
            this.fields = new SerializableWrapper[4];
            this.fields[0] = new SerializableWrapper(1, 0, valueOf);
            this.fields[1] = new SerializableWrapper(6, 11, new Date(0));
            this.fields[2] = new SerializableWrapper(1, 7, Boolean.FALSE);
            this.fields[3] = new SerializableWrapper(1, 0, Byte.valueOf((byte) 0));
            return;
        }
        this.fields = new SerializableWrapper[1];
        this.fields[0] = new SerializableWrapper(1, 0, valueOf);
    }
}
