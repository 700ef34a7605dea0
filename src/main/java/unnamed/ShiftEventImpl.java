package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;

/**
 * A row of the ShiftEvent table: one event of a shift (a busy time) from its start to its end;
 * an end at epoch 0 means it has not ended yet.
 */
public final class ShiftEventImpl extends DatabaseRecord {
    public long shiftId;
    public int eventType;
    public Date start;
    public Date end;

    public ShiftEventImpl() {
        super("ShiftEvent", 0L);
    }

    public ShiftEventImpl(String tableName, EventSource source) {
        super(tableName, source);
    }

    public ShiftEventImpl(String tableName, Cursor cursor, SQLiteDatabase db) {
        super(tableName, cursor, db);
    }

    @Override
    public final DatabaseRecord fromCursor(Cursor cursor, SQLiteDatabase db) {
        return new ShiftEventImpl("ShiftEvent", cursor, db);
    }

    @Override
    public final void reset() {
        shiftId = 0L;
        eventType = 0;
        start = new Date(0L);
        end = new Date(0L);
    }

    @Override
    public final void readFields() {
        shiftId = getLong("ShiftID", shiftId);
        eventType = getInt(eventType, "EventType");
        start = readDate(start, "StartDate");
        end = readDate(end, "EndDate");
    }

    @Override
    public final void putValues() {
        putLong("ShiftID", shiftId);
        putInt(eventType, "EventType");
        putDate(start, "StartDate");
        putDate(end, "EndDate");
    }
}
