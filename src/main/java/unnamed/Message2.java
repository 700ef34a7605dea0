package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A row of the CacheMessage table: a message to the server that waits there while the
 * connection is down.
 */
public final class Message2 extends DbRecord {
    public String message;

    public Message2() {
        super("CacheMessage", 0L);
    }

    public Message2(String message) {
        this();
        this.message = message;
    }

    public Message2(String tableName, Cursor cursor, SQLiteDatabase db) {
        super(tableName, cursor, db);
    }

    @Override
    public final DatabaseRecord fromCursor(Cursor cursor, SQLiteDatabase db) {
        return new Message2("CacheMessage", cursor, db);
    }

    @Override
    public final void reset() {
        message = "";
    }

    @Override
    public final void readFields() {
        message = readString("Message", message);
    }

    @Override
    public final void putValues() {
        putString("Message", message);
    }
}
