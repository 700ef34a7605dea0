package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A row of the ServerResponse table: the last answer of the server to one kind of request, kept
 * under the request's number.
 */
public final class ServerResponse extends DatabaseRecord {
    public String data;

    public ServerResponse() {
        super("ServerResponse", 0L);
    }

    public ServerResponse(long id, SQLiteDatabase db, String tableName) {
        super(id, db, tableName);
    }

    public ServerResponse(String tableName, Cursor cursor, SQLiteDatabase db) {
        super(tableName, cursor, db);
    }

    @Override
    public final DatabaseRecord fromCursor(Cursor cursor, SQLiteDatabase db) {
        return new ServerResponse("ServerResponse", cursor, db);
    }

    @Override
    public final void reset() {
        data = "";
        createDate = new java.util.Date();
    }

    @Override
    public final void readFields() {
        data = getString("Data", data);
        createDate = readDate(createDate, "CreateDate");
    }

    @Override
    public final void putValues() {
        putString("Data", data);
        putDate(createDate, "CreateDate");
    }
}
