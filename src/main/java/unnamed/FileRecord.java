package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

/**
 * A row of the File table: a file sent with a job or a message, its name, extension and
 * Base64 data.
 */
public final class FileRecord extends DatabaseRecord {
    public String name;
    public String extension;
    public String data;

    public FileRecord() {
        super("File", 0L);
    }

    public FileRecord(long id, SQLiteDatabase db) {
        super(id, db, "File");
    }

    public FileRecord(EventSource source) {
        super("File", source);
    }

    /** A new file holding data. */
    public FileRecord(String data) {
        this();
        this.data = data;
    }

    public FileRecord(String tableName, Cursor cursor, SQLiteDatabase db) {
        super(tableName, cursor, db);
    }

    @Override
    public final DatabaseRecord fromCursor(Cursor cursor, SQLiteDatabase db) {
        return new FileRecord("File", cursor, db);
    }

    @Override
    public final void reset() {
        name = "";
        extension = "";
        data = "";
        createDate = new java.util.Date();
    }

    @Override
    public final void readFields() {
        name = getString("Name", name);
        extension = getString("Extension", extension);
        data = getString("Data", data);
        createDate = readDate(createDate, "CreateDate");
    }

    @Override
    public final void putValues() {
        putString("Name", name);
        putString("Extension", extension);
        putString("Data", data);
        putDate(createDate, "CreateDate");
    }

    @Override
    public final void serializeFields() {
        writeString("Name", name);
        writeString("Extension", extension);
        writeString("Data", data);
    }

    /** The decoded data, or null when there is none. */
    public final byte[] readContents() {
        return StringUtils.isEmpty(data) ? null : Base64.decode(data, Base64.DEFAULT);
    }
}
