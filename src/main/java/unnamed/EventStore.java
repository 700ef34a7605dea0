package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The stored-events database of the transport copy: events kept per context (backend and
 * priority) in the schema manager's database, read back in batches of config.loadBatchSize.
 */
public class EventStore {
    /** The encoding of payloads stored without one. */
    public static final PayloadEncoding DEFAULT_ENCODING = new PayloadEncoding();

    public final TimeSource wallClock;
    public final ClockSource monotonicClock;
    public final EventStoreConfig config;
    public final SchemaManager schemaManager;

    public EventStore(TimeSource wallClock, ClockSource monotonicClock, EventStoreConfig config, SchemaManager schemaManager) {
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.config = config;
        this.schemaManager = schemaManager;
    }

    /** The row id of the context in transport_contexts; null while it has none. */
    public static Long getContextId(SQLiteDatabase db, EventContext context) {
        Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, "backend_name = ? and priority = ?",
                new String[]{context.backendName, String.valueOf(context.priority)}, null, null, null);
        return (Long) tryWithCursor(cursor, new Applier() {
            @Override
            public Object apply(Object value) {
                Cursor c = (Cursor) value;
                return c.moveToNext() ? c.getLong(0) : null;
            }
        });
    }

    /** Reads the cursor with the reader and closes it, also when reading fails. */
    public static Object tryWithCursor(Cursor cursor, Applier reader) {
        try {
            return reader.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
