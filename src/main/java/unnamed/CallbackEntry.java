package unnamed;

/**
 * A callback queued for the registered screens: its type code, the type's name (for the log)
 * and its data.
 */
public final class CallbackEntry {
    public final int typeCode;
    public final String typeName;
    public final String data;

    public CallbackEntry(int typeCode, String typeName, String data) {
        this.typeCode = typeCode;
        this.typeName = typeName;
        this.data = data;
    }
}
