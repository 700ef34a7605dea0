package unnamed;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Watches a database's tables through room_table_modification_log: a posted refresh (a
 * DispatchRunnable4 kind) reads the rows flagged invalidated, clears them with cleanupStatement
 * and tells the observers in observerMap.
 */
public final class InvalidationTracker {
    public final TrackedDatabase database;
    public SupportSQLiteStatement cleanupStatement;
    public final AtomicBoolean pendingRefresh = new AtomicBoolean(false);
    public final ObserverMap observerMap = new ObserverMap();
    public boolean initialized;

    public InvalidationTracker(TrackedDatabase database) {
        this.database = database;
    }

    /** Whether the tracker has set up its log table and may refresh. */
    public boolean ensureInitialization() {
        return initialized;
    }

    /** The observers by the object that registered them; walked over a snapshot. */
    public static final class ObserverMap extends LinkedHashMap {
        public SafeMapIterator iterator() {
            return new SafeMapIterator(this);
        }
    }
}
