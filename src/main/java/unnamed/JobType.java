package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A row of the JobType table: the type of a job by its name.
 */
public final class JobType extends DatabaseRecord {
    public String name;

    public JobType() {
        super("JobType", 0L);
    }

    public JobType(String tableName, long id) {
        super(tableName, id);
    }

    public JobType(long id, SQLiteDatabase db, String tableName) {
        super(id, db, tableName);
    }

    public JobType(String tableName, Cursor cursor, SQLiteDatabase db) {
        super(tableName, cursor, db);
    }

    @Override
    public final DatabaseRecord fromCursor(Cursor cursor, SQLiteDatabase db) {
        return new JobType("JobType", cursor, db);
    }

    @Override
    public final void reset() {
        name = "";
    }

    @Override
    public final void readFields() {
        name = getString("Name", name);
    }

    @Override
    public final void putValues() {
        putString("Name", name);
    }
}
