package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The database an invalidation tracker watches: queries run on it, and closeLock's read side is
 * held while the tracker works so the database is not closed under it.
 */
public final class TrackedDatabase {
    public final ReentrantReadWriteLock closeLock = new ReentrantReadWriteLock();
    public final SupportDatabase supportDatabase;

    public TrackedDatabase(SQLiteDatabase database) {
        this.supportDatabase = new SupportDatabase(database);
    }

    public Cursor query(SupportSQLiteQuery query) {
        return supportDatabase.database.rawQuery(query.getSql(), null);
    }

    /** This database's helper: the one that hands out its open database. */
    public TrackedDatabase getOpenHelper() {
        return this;
    }

    public SupportDatabase getSupportDatabase() {
        return supportDatabase;
    }
}
