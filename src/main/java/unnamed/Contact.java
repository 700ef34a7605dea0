package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * A row of the Option table: an option by its name, belonging to a job detail (JobDetailID) or
 * to an option group (OptionGroupID).
 */
public final class Contact extends DatabaseRecord {
    public String name;
    public long jobDetailId;
    public long optionGroupId;

    public Contact() {
        super("Option", 0L);
    }

    public Contact(EventSource source) {
        super("Option", source);
    }

    public Contact(String tableName, Cursor cursor, SQLiteDatabase db) {
        super(tableName, cursor, db);
    }

    @Override
    public final DatabaseRecord fromCursor(Cursor cursor, SQLiteDatabase db) {
        return new Contact("Option", cursor, db);
    }

    @Override
    public final void reset() {
        name = "";
        jobDetailId = 0L;
        optionGroupId = 0L;
    }

    @Override
    public final void readFields() {
        name = getString("Name", name);
        jobDetailId = getLong("JobDetailID", jobDetailId);
        optionGroupId = getLong("OptionGroupID", optionGroupId);
    }

    @Override
    public final void putValues() {
        putString("Name", name);
        putLong("JobDetailID", jobDetailId);
        putLong("OptionGroupID", optionGroupId);
    }

    @Override
    public final void serializeFields() {
        writeString("Name", name);
    }

    /** The options of this option's job detail matching where. */
    public final ArrayList loadList(SQLiteDatabase db, String where) {
        String clause = "JobDetailID = ?" + (StringUtils.isEmpty(where) ? "" : " AND (" + where + ")");
        return queryList(selectQuery(clause), new String[]{String.valueOf(jobDetailId)}, db);
    }

    /** Saves this option under the parent row parentId, named by column (JobDetailID or OptionGroupID). */
    public final boolean saveForParent(long parentId, SQLiteDatabase db, String column) {
        if ("OptionGroupID".equals(column)) {
            optionGroupId = parentId;
        } else {
            jobDetailId = parentId;
        }
        return save(db);
    }
}
