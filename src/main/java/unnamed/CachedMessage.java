package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A row of the CacheMessage table: a message to the server that waits there while the
 * connection is down, with the shift it was made in.
 */
public final class CachedMessage extends DbRecord {
    public String message;
    public long shiftId;

    public CachedMessage() {
        super("CacheMessage", 0L);
    }

    public CachedMessage(String message, long shiftId) {
        this();
        this.message = message;
        this.shiftId = shiftId;
    }

    public CachedMessage(String tableName, Cursor cursor, SQLiteDatabase db) {
        super(tableName, cursor, db);
    }

    @Override
    public final DatabaseRecord fromCursor(Cursor cursor, SQLiteDatabase db) {
        return new CachedMessage("CacheMessage", cursor, db);
    }

    @Override
    public final void reset() {
        message = "";
        shiftId = 0L;
    }

    @Override
    public final void readFields() {
        message = getString("Message", message);
        shiftId = getLong("ShiftID", shiftId);
    }

    @Override
    public final void putValues() {
        putString("Message", message);
        putLong("ShiftID", shiftId);
    }
}
