package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * An area (taxi stand) as stored in the table Area: its name and the number of jobs waiting
 * there. key is the area's id, under which the overview caches its position.
 */
public class ShiftItem extends DatabaseRecord {
    public String name;
    public int jobCount;
    public Long key;
    /** The area's position (table GpsPosition), which the map overview reads (MapItem). */
    public long gpsPositionId;

    public ShiftItem() {
        super("Area", 0L);
    }

    public ShiftItem(String tableName, long id) {
        super(tableName, id);
    }

    public ShiftItem(String tableName, EventSource source) {
        super(tableName, source);
    }

    public ShiftItem(String tableName, Cursor cursor, SQLiteDatabase db) {
        super(tableName, cursor, db);
    }

    /** A stored area, as the area choice lists the table Area. */
    @Override
    public DatabaseRecord fromCursor(Cursor cursor, SQLiteDatabase db) {
        return new ShiftItem("Area", cursor, db);
    }

    @Override
    public void readFields() {
        name = getString("Name", name);
        jobCount = getInt(jobCount, "JobCount");
        key = id;
        gpsPositionId = getLong("GpsPositionID", gpsPositionId);
    }

    @Override
    public void putFields() {
        putString("Name", name);
        putInt(jobCount, "JobCount");
        putLong("GpsPositionID", gpsPositionId);
    }
}
