package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * The app data store handed out by AppConfig: saves, deletes and looks up records in the app's
 * database, each call on a helper of its own that it closes again.
 */
public class DataStore {
    public final Context context;

    public DataStore(Context context) {
        this.context = context;
    }

    public void save(DatabaseRecord record) {
        final TarisDatabaseHelper helper = new TarisDatabaseHelper(context);
        try {
            helper.saveRecordDirect(record);
        } finally {
            helper.close();
        }
    }

    public void delete(DatabaseRecord record) {
        final TarisDatabaseHelper helper = new TarisDatabaseHelper(context);
        try {
            helper.deleteRecord(record);
        } finally {
            helper.close();
        }
    }

    /** The stored job entries matching whereClause (" WHERE JobID = ..."). */
    public ArrayList query(String whereClause) {
        final TarisDatabaseHelper helper = new TarisDatabaseHelper(context);
        try {
            return helper.query(new JobEntry("JobEntry", 0L), whereClause);
        } finally {
            helper.close();
        }
    }

    /** The number stored under the setting's name, or 0 when there is none or it is no number. */
    public long getSettingValue(String name) {
        final TarisDatabaseHelper helper = new TarisDatabaseHelper(context);
        try {
            final SettingRecord record = new SettingRecord();
            // loadWhere finds the row's id; reload reads its value
            if (!record.loadWhere(helper.getReadableDatabase(), "Name = ?", new String[]{name})
                    || !record.reload(helper.getReadableDatabase()) || record.value == null) {
                return 0L;
            }
            try {
                return Long.parseLong(record.value.trim());
            } catch (NumberFormatException e) {
                return 0L;
            }
        } finally {
            helper.close();
        }
    }

    /** Runs work with the open database in one transaction and gives its result. */
    public Object runInTransaction(DatabaseFunction work) {
        final TarisDatabaseHelper helper = new TarisDatabaseHelper(context);
        try {
            final SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                final Object result = work.apply(db);
                db.setTransactionSuccessful();
                return result;
            } finally {
                db.endTransaction();
            }
        } finally {
            helper.close();
        }
    }
}
