/*
 * Maps a row of the Tour table and carries the job steps that belong to it. Fields are read and
 * written through the base record's helpers, and attachDatabase loads the steps by tour id. The
 * completeness, validation and save hooks each go through the steps in order and stop at the first
 * one that fails.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;

public final class TourRecord extends DatabaseRecord {

    public int maxJobStateChronicId;
    public ArrayList<TourStepRecord> jobs;
    public Date startDate;
    public String name;

    public TourRecord(long id, SQLiteDatabase db) {
        super(id, db, "Tour");
    }

    @Override
    public final void reset() {
    }

    @Override
    public final DatabaseRecord fromCursor(Cursor cursor, SQLiteDatabase db) {
        return new TourRecord("Tour", cursor, db);
    }

    @Override
    public final void attachDatabase(SQLiteDatabase db) {
        // A blank step that carries only this tour's id acts as the query for the tour's steps.
        TourStepRecord probe = new TourStepRecord();
        probe.tourId = this.id;
        this.jobs = probe.queryByTour(db, "");
        // Takes the highest JobStateChronicID among the tour's Job rows, casts it to int and caps
        // it at 7, e.g. 9 becomes 7 and 4 stays 4.
        long rawMax = db.compileStatement(
                "SELECT Max(JobStateChronicID) FROM Job WHERE TourID = " + this.id)
                .simpleQueryForLong();
        this.maxJobStateChronicId = Math.min((int) rawMax, 7);
    }

    @Override
    public final void loadFields() {
        // Reads the same three fields that writeFields writes, in the same order.
        this.createDate = readDate(this.createDate, "CreateDate");
        this.startDate = readDate(this.startDate, "StartDate");
        this.name = getString("Nane", this.name);
    }

    @Override
    public final boolean isComplete(SQLiteDatabase db) {
        // An empty step list counts as complete; a single step that cannot be saved makes the
        // whole tour incomplete.
        for (TourStepRecord step : jobs) {
            if (!step.canSave(db)) {
                return false;
            }
        }
        return true;
    }

    /** The tour's steps are saved with it, after its own row, under its id. */
    @Override
    public final boolean saveChildRows(SQLiteDatabase db) {
        for (TourStepRecord step : jobs) {
            // Each step receives this tour's id before it is saved. At the first failure, the
            // remaining steps are not attempted.
            step.tourId = this.id;
            if (!step.save(db)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void setDefaults() {
        this.createDate = new Date();
        // startDate defaults to the epoch (time 0), while createDate defaults to now.
        this.startDate = new Date(0L);
        this.name = "";
        this.jobs = new ArrayList<>(16);
    }

    @Override
    public final void beforeSave() {
    }

    @Override
    public final void writeFields() {
        writeDate(this.createDate);
        writeDate(this.startDate);
        writeString(this.name);
    }

    @Override
    public final boolean isValid(SQLiteDatabase db) {
        for (TourStepRecord step : jobs) {
            if (!step.isValidForTour(id, db, "TourID")) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final ArrayList queryByTour(SQLiteDatabase db, String extraWhere) {
        // Rows are read through the base class, with the extra condition folded into its where
        // clause.
        String where = buildWhereClause(extraWhere);
        return queryList(where, null, db);
    }

    public TourRecord(long id) {
        super("Tour", id);
    }

    public TourRecord(String table, int value) {
        super(table, value);
    }

    public TourRecord(String table, long id) {
        super(table, id);
    }

    public TourRecord(String table, Cursor cursor, SQLiteDatabase db) {
        super(table, cursor, db);
    }
}
