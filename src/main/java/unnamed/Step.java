package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;

/**
 * The driver's work shift (the "Shift" table, which clearShiftTables empties): the date it started
 * and its events (the ShiftEvent rows whose ShiftID is this shift's id), which the shift info
 * screen sums up. The server's Shift answer holds its ShiftEvent nodes.
 */
public class Step extends DatabaseRecord {
    public Date date;
    public ArrayList events;

    public Step() {
        super("Shift", 0L);
    }

    public Step(EventSource source) {
        super("Shift", source);
        for (Object child : source.children.values()) {
            if (((EventSource) child).name.equals("ShiftEvent")) events.add(new ShiftEventImpl("ShiftEvent", (EventSource) child));
        }
    }

    public Step(String tableName, Cursor cursor, SQLiteDatabase db) {
        super(tableName, cursor, db);
    }

    @Override
    public final DatabaseRecord fromCursor(Cursor cursor, SQLiteDatabase db) {
        return new Step("Shift", cursor, db);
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

    /** The shift's events are saved under its id. */
    @Override
    public final boolean saveChildRows(SQLiteDatabase db) {
        for (Object event : events) {
            ((ShiftEventImpl) event).shiftId = id;
            if (!((ShiftEventImpl) event).save(db)) return false;
        }
        return true;
    }

    @Override
    public final void loadRelations(SQLiteDatabase db) {
        events = new ShiftEventImpl().queryList(new ShiftEventImpl().selectWhere("ShiftID"), id, db);
    }
}
