package unnamed;

import android.util.Pair;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Inserts rows of the work database, each given as a pair of strings: kind 0 dependencies (work
 * spec id, prerequisite id), kind 3 work names (name, work spec id), kind 6 work tags (tag, work
 * spec id).
 */
public final class SaveAction extends EntityInsertionAdapter<Object> {
    public final int kind;

    public SaveAction(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        switch (kind) {
            case 0:
                return "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
            case 3:
                return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
            default:
                return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
        }
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        final Pair tag = (Pair) entity;
        if (tag.first == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, (String) tag.first);
        }
        if (tag.second == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, (String) tag.second);
        }
    }
}
