package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * A reusable statement of the work database; kind 20 deletes the tags of one work spec.
 */
public final class FetchDelegate extends SharedSQLiteStatement {
    public final int kind;

    public FetchDelegate(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM worktag WHERE work_spec_id=?";
    }
}
