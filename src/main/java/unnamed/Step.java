package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;

/**
 * The driver's work shift (the "WorkShift" table): the date it started and its events (the
 * ShiftEvent rows whose ShiftID is this shift's id), which the shift info screen sums up.
 */
public class Step extends DatabaseRecord {
    public Date date;
    public ArrayList events;

    public Step() {
        super("WorkShift", 0L);
    }

    public Step(String tableName, Cursor cursor, SQLiteDatabase db) {
        super(tableName, cursor, db);
    }

    @Override
    public final DatabaseRecord fromCursor(Cursor cursor, SQLiteDatabase db) {
        return new Step("WorkShift", cursor, db);
    }

    @Override
    public final void reset() {
        date = new Date(0L);
        events = new ArrayList();
    }

    @Override
    public final void readFields() {
        date = readDate(date, "StartDate");
    }

    @Override
    public final void putValues() {
        putDate(date, "StartDate");
    }

    @Override
    public final void loadRelations(SQLiteDatabase db) {
        events = new ShiftEventImpl().queryList(new ShiftEventImpl().selectWhere("ShiftID"), id, db);
    }
}
