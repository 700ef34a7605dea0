package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A row of the JobFinishingStep table: one step of finishing a job (fare, payment, receipt...),
 * by its number and whether it is shown.
 */
public final class JobFinishingRecord extends DatabaseRecord {
    public int step;
    public int enabled;

    public JobFinishingRecord() {
        super("JobFinishingStep", 0L);
    }

    public JobFinishingRecord(String tableName, Cursor cursor, SQLiteDatabase db) {
        super(tableName, cursor, db);
    }

    @Override
    public final DatabaseRecord fromCursor(Cursor cursor, SQLiteDatabase db) {
        return new JobFinishingRecord("JobFinishingStep", cursor, db);
    }

    @Override
    public final void readFields() {
        step = getInt(step, "Step");
        enabled = getInt(enabled, "Enabled");
    }

    @Override
    public final void putValues() {
        putInt(step, "Step");
        putInt(enabled, "Enabled");
    }
}
