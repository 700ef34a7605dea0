package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A row of the Area table: an area (stand) by its name, the jobs waiting in it and its position,
 * which the map overview shows as a marker.
 */
public final class MapItem extends DatabaseRecord {
    public String name;
    public int jobCount;
    public long gpsPositionId;
    public GpsPositionRecord address;

    public MapItem() {
        super("Area", 0L);
    }

    public MapItem(EventSource source) {
        super("Area", source);
        EventSource position = source.getChild("GpsPosition");
        if (position != null) {
            address = new GpsPositionRecord(position);
            gpsPositionId = address.id;
        }
    }

    /** An area from the server is saved with its position, which its row refers to. */
    @Override
    public final boolean saveRelations(SQLiteDatabase db) {
        if (address != null && address.hasPosition()) {
            address.save(db);
            gpsPositionId = address.id;
        }
        return true;
    }

    public MapItem(String tableName, Cursor cursor, SQLiteDatabase db) {
        super(tableName, cursor, db);
    }

    @Override
    public final DatabaseRecord fromCursor(Cursor cursor, SQLiteDatabase db) {
        return new MapItem("Area", cursor, db);
    }

    @Override
    public final void reset() {
        name = "";
        jobCount = 0;
        gpsPositionId = 0L;
        address = new GpsPositionRecord();
    }

    @Override
    public final void readFields() {
        name = getString("Name", name);
        jobCount = getInt(jobCount, "JobCount");
        gpsPositionId = getLong("GpsPositionID", gpsPositionId);
    }

    @Override
    public final void putValues() {
        putString("Name", name);
        putInt(jobCount, "JobCount");
        putLong("GpsPositionID", gpsPositionId);
    }

    /** The text of its row in the map overview's list. */
    @Override
    public final String toString() {
        return name;
    }

    @Override
    public final void loadRelations(SQLiteDatabase db) {
        address = new GpsPositionRecord(gpsPositionId, db);
    }
}
