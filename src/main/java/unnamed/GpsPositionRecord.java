/*
 * Maps one position of latitude, longitude, course and speed onto a GpsPosition table row,
 * implementing DatabaseRecord's hooks for reading cursor rows, writing values and resetting
 * fields. Saving and deleting are always allowed, and there are no child records to save.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.ArrayList;

public final class GpsPositionRecord extends DatabaseRecord implements Serializable {
    public double Latitude;
    public double Longitude;
    public int Course;
    public int Speed;

    @Override
    public final boolean canDelete(SQLiteDatabase db) {
        return true;
    }

    @Override
    public final boolean canSave(SQLiteDatabase db) {
        return true;
    }

    @Override
    public final void saveChildren(SQLiteDatabase db) {
    }

    @Override
    public final DatabaseRecord fromCursor(Cursor c, SQLiteDatabase db) {
        return new GpsPositionRecord("GpsPosition", c, db);
    }

    @Override
    public final void readRow() {
        // Only readRow also reads the GpsPositionID column into id; readFields reads the same four
        // values without it. The current field value is passed first to getInt but second to
        // getDouble and getLong.
        id = getLong("GpsPositionID", id);
        Latitude = getDouble("Latitude", Latitude);
        Longitude = getDouble("Longitude", Longitude);
        Course = getInt(Course, "Course");
        Speed = getInt(Speed, "Speed");
    }

    @Override
    public final void appendFields() {
        appendDouble(Latitude);
        appendDouble(Longitude);
        appendInt(Course);
        appendInt(Speed);
    }

    @Override
    public final void readFields() {
        Latitude = getDouble("Latitude", Latitude);
        Longitude = getDouble("Longitude", Longitude);
        Course = getInt(Course, "Course");
        Speed = getInt(Speed, "Speed");
    }

    @Override
    public final void putFields() {
        putDouble("Latitude", Latitude);
        putDouble("Longitude", Longitude);
        putInt(Course, "Course");
        putInt(Speed, "Speed");
    }

    @Override
    public final ArrayList select(SQLiteDatabase db, String tagInfo) {
        return queryList(selectQuery(tagInfo), null, db);
    }

    @Override
    public final void resetFields() {
        Latitude = 0.0;
        Longitude = 0.0;
        // Course resets to 1000, not 0, so a reset record differs from one holding a course of 0.
        Course = 1000;
        Speed = 0;
    }

    public final boolean hasPosition() {
        // Exactly 0.0 in either coordinate counts as no position; for example, Latitude 0.0 with
        // Longitude 13.4 returns false.
        return Latitude != 0.0 && Longitude != 0.0;
    }

    public GpsPositionRecord() {
        super("GpsPosition", 0L);
    }

    public GpsPositionRecord(EventSource source) {
        super("GpsPosition", source);
    }

    public GpsPositionRecord(long id, SQLiteDatabase db) {
        super(id, db, "GpsPosition");
    }

    public GpsPositionRecord(String subjectPrefix, long id) {
        super(subjectPrefix, id);
    }

    public GpsPositionRecord(String subject, Cursor cursor, SQLiteDatabase db) {
        super(subject, cursor, db);
    }
}
