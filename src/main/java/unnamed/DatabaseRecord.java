package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A row of the local database, and the same record as a node of the server's messages. A record
 * reads its fields from the current source (a cursor row or a node's children) with the get
 * methods, and writes them with the put methods; its table is its name, keyed by the column
 * name+"ID" (or AutoID).
 */
public abstract class DatabaseRecord {
    public long id;
    public String tableName;
    public LinkedHashMap values;
    public Cursor cursor;
    public ContentValues contentValues;

    public DatabaseRecord(String tableName, long id) {
        this.tableName = tableName;
        this.id = id;
        resetFields();
    }

    public DatabaseRecord(String tableName, int id) {
        this(tableName, (long) id);
    }

    /** The record of that id read from the database; a missing row leaves the fields reset. */
    public DatabaseRecord(long id, SQLiteDatabase database, String tableName) {
        this(tableName, id);
        if (database != null && id != 0) {
            Cursor c = database.query(tableName, null, keyColumn() + " = ?", new String[]{String.valueOf(id)},
                    null, null, null);
            try {
                if (c.moveToFirst()) {
                    readCursor(c);
                }
            } finally {
                c.close();
            }
        }
    }

    /** The record read from a server node. */
    public DatabaseRecord(String tableName, EventSource source) {
        this(tableName, 0L);
        readSource(source);
    }

    public DatabaseRecord(String tableName, EventSource source, long id) {
        this(tableName, id);
        readSource(source);
        this.id = id;
    }

    /** The record of the cursor's current row. */
    public DatabaseRecord(String tableName, Cursor cursor, SQLiteDatabase database) {
        this(tableName, 0L);
        readCursor(cursor);
    }

    private void readSource(EventSource source) {
        if (source != null && source.children != null) {
            values = source.children;
            id = getLong(tableName + "ID", id);
            readFields();
        }
    }

    private void readCursor(Cursor c) {
        cursor = c;
        try {
            id = getLong(keyColumn(), id);
            readRow();
        } finally {
            cursor = null;
        }
    }

    // Hooks of the subclasses.

    /** Reads the fields from a cursor row (the id is read already). */
    public void readRow() {
        readFields();
    }

    /** Reads the fields from the current source. */
    public void readFields() {
    }

    /** Writes the fields with the put methods. */
    public void putFields() {
    }

    public void resetFields() {
    }

    public boolean canSave(SQLiteDatabase db) {
        return true;
    }

    public boolean canDelete(SQLiteDatabase db) {
        return true;
    }

    public void saveChildren(SQLiteDatabase db) {
    }

    public boolean deleteChildren(SQLiteDatabase db) {
        return true;
    }

    public void loadChildren(SQLiteDatabase db) {
    }

    public boolean hasAutoId() {
        return false;
    }

    /** A new record of this type read from the cursor's row. */
    public DatabaseRecord fromCursor(Cursor c, SQLiteDatabase db) {
        throw new UnsupportedOperationException(tableName + " is not read as a list");
    }

    public String keyColumn() {
        return hasAutoId() ? "AutoID" : tableName + "ID";
    }

    // Reading from the current source.

    private String raw(String column) {
        if (cursor != null) {
            int index = cursor.getColumnIndex(column);
            return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
        }
        if (values != null) {
            Object v = values.get(column);
            return v instanceof EventSource ? ((EventSource) v).value : null;
        }
        return null;
    }

    public final String getString(String column, String def) {
        String s = raw(column);
        return s == null ? def : s;
    }

    public final long getLong(String column, long def) {
        String s = raw(column);
        return StringUtils.isBlank(s) ? def : Long.parseLong(s.trim());
    }

    public final int getInt(int def, String column) {
        String s = raw(column);
        return StringUtils.isBlank(s) ? def : Integer.parseInt(s.trim());
    }

    public final double getDouble(String column, double def) {
        String s = raw(column);
        return StringUtils.isBlank(s) ? def : Double.parseDouble(s.trim());
    }

    public final String readString(String column, String def) {
        return getString(column, def);
    }

    public final long readLong(String column, long def) {
        return getLong(column, def);
    }

    public final int readInt(int def, String column) {
        return getInt(def, column);
    }

    public final double readDouble(String column, double def) {
        return getDouble(column, def);
    }

    // Writing.

    public final void putString(String column, String value) {
        contentValues.put(column, value);
    }

    public final void putLong(String column, long value) {
        contentValues.put(column, value);
    }

    public final void putInt(int value, String column) {
        contentValues.put(column, value);
    }

    public final void putDouble(String column, double value) {
        contentValues.put(column, value);
    }

    public final ContentValues toContentValues() {
        contentValues = new ContentValues();
        try {
            putFields();
            return contentValues;
        } finally {
            contentValues = null;
        }
    }

    // The database.

    /** Creates this record's table, its columns typed from what putFields writes. */
    public final void createTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (")
                .append(keyColumn()).append(" INTEGER PRIMARY KEY");
        for (Map.Entry<String, Object> e : toContentValues().valueSet()) {
            if (e.getKey().equals(keyColumn())) {
                continue;
            }
            Object v = e.getValue();
            String type = v instanceof Double || v instanceof Float ? "REAL"
                    : v instanceof Number || v instanceof Boolean ? "INTEGER" : "TEXT";
            sql.append(", ").append(e.getKey()).append(' ').append(type);
        }
        db.execSQL(sql.append(')').toString());
    }

    /** Inserts a record without id, else updates its row (inserting it when missing). */
    public final boolean save(SQLiteDatabase db) {
        if (!canSave(db)) {
            return false;
        }
        ContentValues cv = toContentValues();
        if (id != 0) {
            cv.put(keyColumn(), id);
        }
        long row = db.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        if (row == -1) {
            return false;
        }
        id = row;
        saveChildren(db);
        return true;
    }

    public final boolean insert(SQLiteDatabase db) {
        return save(db);
    }

    public final boolean ensureSaved(SQLiteDatabase db) {
        return save(db);
    }

    public final boolean delete(SQLiteDatabase db) {
        if (!canDelete(db) || !deleteChildren(db)) {
            return false;
        }
        return deleteById(db);
    }

    public boolean deleteById(SQLiteDatabase db) {
        return db.delete(tableName, keyColumn() + " = ?", new String[]{String.valueOf(id)}) > 0;
    }

    public final void resetId() {
        id = 0;
    }

    /** The records of this type matching where (all when empty), where's values given as args. */
    public final ArrayList findWhere(SQLiteDatabase db, String where, String... args) {
        ArrayList list = new ArrayList();
        Cursor c = db.query(tableName, null, StringUtils.isEmpty(where) ? null : where,
                args.length == 0 ? null : args, null, null, null);
        try {
            while (c.moveToNext()) {
                DatabaseRecord record = fromCursor(c, db);
                record.loadChildren(db);
                list.add(record);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
