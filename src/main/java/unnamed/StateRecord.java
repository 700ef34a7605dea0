package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A row of the State table: a state the server defines, by its custom state id and name.
 */
public final class StateRecord extends DatabaseRecord {
    public long customStateId;
    public String name;

    public StateRecord() {
        super("State", 0L);
    }

    public StateRecord(EventSource source) {
        super("State", source);
    }

    public StateRecord(String tableName, Cursor cursor, SQLiteDatabase db) {
        super(tableName, cursor, db);
    }

    @Override
    public final DatabaseRecord fromCursor(Cursor cursor, SQLiteDatabase db) {
        return new StateRecord("State", cursor, db);
    }

    @Override
    public final void reset() {
        customStateId = 0L;
        name = "";
    }

    @Override
    public final void readFields() {
        customStateId = getLong("CustomStateID", customStateId);
        name = getString("Name", name);
    }

    @Override
    public final void putValues() {
        putLong("CustomStateID", customStateId);
        putString("Name", name);
    }
}
