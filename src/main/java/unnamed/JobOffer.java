package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * A cancellation from the server, one row of the JobCancel table: the cancelled job by its
 * JobDetailID, or a whole tour by its TourID. Read by id, it brings the job, or the tour's jobs.
 */
public final class JobOffer extends DbRecord {
    public long jobDetailId;
    public long tourId;
    public JobRecord jobDetail;
    public ArrayList jobs;
    public TourRecord tour;
    /** Whether the cancelled tour is a V2 tour: only those are stored with a tour record. */
    public boolean tourV2;
    public boolean processed;

    public JobOffer(long id) {
        super("JobCancel", id);
    }

    public JobOffer(long id, SQLiteDatabase db, String tableName) {
        super(id, db, tableName);
        loadChildren(db);
    }

    /** A cancellation as the server sends it. */
    public JobOffer(EventSource source) {
        super("JobCancel", source);
    }

    public JobOffer(String tableName, Cursor cursor, SQLiteDatabase db) {
        super(tableName, cursor, db);
    }

    @Override
    public final DatabaseRecord fromCursor(Cursor cursor, SQLiteDatabase db) {
        return new JobOffer("JobCancel", cursor, db);
    }

    @Override
    public final void readFields() {
        jobDetailId = getLong("JobDetailID", jobDetailId);
        tourId = getLong("TourID", tourId);
        createDate = readDate(createDate, "CreateDate");
    }

    @Override
    public final void putFields() {
        putLong("JobDetailID", jobDetailId);
        putLong("TourID", tourId);
        putDate(createDate, "CreateDate");
    }

    @Override
    public final void resetFields() {
        jobDetailId = 0L;
        tourId = 0L;
        createDate = new java.util.Date();
        jobDetail = null;
        jobs = null;
        tour = null;
        tourV2 = false;
    }

    /** The job of a positive JobDetailID, else the jobs and the tour of a positive TourID. */
    @Override
    public final void loadRelations(SQLiteDatabase db) {
        if (jobDetailId > 0L) {
            jobDetail = new JobRecord(jobDetailId, db);
            jobDetail.loadChildren(db);
        } else if (tourId > 0L) {
            jobs = new JobRecord().findWhere(db, "TourID = ?", String.valueOf(tourId));
            tour = new TourRecord(tourId, db);
            tourV2 = !tour.isNew;
            if (tourV2) {
                tour.loadChildren(db);
            }
        }
    }
}
