package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A row of the local database, and the same record as a node of the server's messages. A record
 * reads its fields from the current source (a cursor row or a node's children) with the get
 * methods, and writes them with the put methods; its table is its name, keyed by the column
 * name+"ID" (or AutoID).
 */
public abstract class DatabaseRecord implements Serializable {
    public long id;
    public String tableName;
    public transient LinkedHashMap values;
    public transient Cursor cursor;
    public transient ContentValues contentValues;
    public Date createDate;
    /** The children of the server node the record was read from. */
    public transient LinkedHashMap source;
    public transient LinkedHashMap children;
    /** The node the record is being written to by writeTo. */
    public transient EventSource output;
    public transient EventSource outputNode;
    /** True until the record is read from or saved to the database. */
    public boolean isNew = true;
    /** Whether loadWhere found a row. */
    public boolean exists;
    /** Whether the record's work is done (a tour whose jobs reached their last state). */
    public boolean completed;
    /** The column visitor's count and table prefix. */
    public int columnCount;
    public String columnPrefix;
    /** While set, the get methods only note the columns they are asked for, in order. */
    private transient ArrayList<String> columns;
    /** The values the positional write methods gave, in order. */
    private transient ArrayList<Object> written;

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

    /** Reads this record's row again, with its related records; false when the row is gone. */
    public final boolean reload(SQLiteDatabase database) {
        Cursor c = database.query(tableName, null, keyColumn() + " = ?", new String[]{String.valueOf(id)},
                null, null, null);
        try {
            if (!c.moveToFirst()) {
                return false;
            }
            readCursor(c);
        } finally {
            c.close();
        }
        loadChildren(database);
        return true;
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
            this.source = source.children;
            children = source.children;
            values = source.children;
            id = getLong(tableName + "ID", id);
            importFields();
        }
    }

    private void readCursor(Cursor c) {
        isNew = false;
        cursor = c;
        try {
            id = getLong(keyColumn(), id);
            readRow();
        } finally {
            cursor = null;
        }
    }

    // Hooks of the subclasses; the subclasses name them in several ways, each name here hands on
    // to the next.

    /** Reads the fields from a cursor row (the id is read already). */
    public void readRow() {
        readFieldsWithId();
    }

    public void readFieldsWithId() {
        loadFields();
    }

    public void loadFields() {
        readStoredValues();
    }

    public void readStoredValues() {
        readFields();
    }

    /** Reads the fields from the current source; the end of both the row and the node readers. */
    public void readFields() {
    }

    /** Reads the fields from a server node. */
    public void importFields() {
        restoreFields();
    }

    public void restoreFields() {
        readFromEventSource();
    }

    public void readFromEventSource() {
        readFromMap();
    }

    public void readFromMap() {
        readFields();
    }

    public void readLegacyFields() {
    }

    /** Writes the fields with the put methods. */
    public void putFields() {
        putValues();
    }

    public void putValues() {
    }

    /**
     * Writes the fields by position with the write methods, in the order the row reader reads
     * their columns.
     */
    public void writeFields() {
        appendFields();
    }

    public void appendFields() {
        validateFields();
    }

    public void validateFields() {
        bindValues();
    }

    public void bindValues() {
    }

    /** Adds this record to parent as a node named name, with its id and what serializeFields writes. */
    public void writeTo(String name, EventSource parent) {
        EventSource node = new EventSource(name);
        if (id != 0) {
            node.addLong(tableName + "ID", id);
        }
        output = node;
        outputNode = node;
        try {
            serializeFields();
        } finally {
            output = null;
            outputNode = null;
        }
        parent.addChild(node);
    }

    /**
     * Finds the first row matching where (its ? placeholders bound to args) and takes its id, so
     * a save updates that row; exists tells whether there was one.
     */
    public final boolean loadWhere(SQLiteDatabase database, String where, String[] args) {
        Cursor c = database.query(tableName, new String[]{keyColumn()}, where, args, null, null, null, "1");
        try {
            exists = c.moveToFirst();
            if (exists) {
                id = c.getLong(0);
            }
        } finally {
            c.close();
        }
        return exists;
    }

    /** Whether other is the same row: the same table and id. */
    public final boolean isSameRecord(DatabaseRecord other) {
        return other != null && tableName.equals(other.tableName) && id == other.id;
    }

    /** This record as a node named name. */
    public final EventSource toEventSource(String name) {
        EventSource parent = new EventSource(name, 1);
        writeTo(name, parent);
        return (EventSource) parent.children.get(name);
    }

    /** The records mapper makes of the child nodes of the node named name in map (empty when absent). */
    public final ArrayList readList(Map map, String name, Mapper mapper) {
        ArrayList list = new ArrayList();
        EventSource node = map == null ? null : (EventSource) map.get(name);
        if (node != null && node.children != null) {
            for (Object child : node.children.values()) {
                list.add(mapper.map((EventSource) child));
            }
        }
        return list;
    }

    /** Writes the fields to output with the named write methods. */
    public void serializeFields() {
        writeValues();
    }

    public void writeValues() {
    }

    public void resetFields() {
        reset();
        clearFields();
        setDefaults();
    }

    public void reset() {
        clearValues();
    }

    public void clearValues() {
    }

    public void clearFields() {
    }

    public void setDefaults() {
    }

    public boolean canSave(SQLiteDatabase db) {
        return isComplete(db);
    }

    public boolean isComplete(SQLiteDatabase db) {
        return isReady(db);
    }

    public boolean isReady(SQLiteDatabase db) {
        return canUpdate(db);
    }

    public boolean canUpdate(SQLiteDatabase db) {
        return true;
    }

    public boolean canDelete(SQLiteDatabase db) {
        return isValid(db);
    }

    public boolean isValid(SQLiteDatabase db) {
        return isTableValid(db);
    }

    public boolean isTableValid(SQLiteDatabase db) {
        return isRemovable(db);
    }

    public boolean isRemovable(SQLiteDatabase db) {
        return true;
    }

    /** Whether the record, as a child of the parent row parentId (keyed by column), may go. */
    public final boolean isValidForTour(long parentId, SQLiteDatabase db, String column) {
        return canDelete(db);
    }

    public void onBeforeSave(SQLiteDatabase db) {
        beforeSave();
    }

    public void beforeSave() {
    }

    /** Runs before this record's table is created. */
    public void onCreateTable() {
    }

    public void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    /** Saves the records this one refers to, before its own row; false stops the save. */
    public boolean saveRelations(SQLiteDatabase db) {
        return true;
    }

    /** Saves the rows that refer to this one, after its own row has its id. */
    public boolean saveChildRows(SQLiteDatabase db) {
        return true;
    }

    public void saveChildren(SQLiteDatabase db) {
        prepareDatabase(db);
    }

    public void prepareDatabase(SQLiteDatabase db) {
    }

    public boolean deleteChildren(SQLiteDatabase db) {
        return isConsistent(db);
    }

    public boolean isConsistent(SQLiteDatabase db) {
        return true;
    }

    public void loadChildren(SQLiteDatabase db) {
        attachDatabase(db);
    }

    public void attachDatabase(SQLiteDatabase db) {
        loadRelations(db);
    }

    public void loadRelations(SQLiteDatabase db) {
    }

    public boolean hasAutoId() {
        return false;
    }

    /** A new record of this type read from the cursor's row. */
    public DatabaseRecord fromCursor(Cursor c, SQLiteDatabase db) {
        return createFromCursor(c, db);
    }

    public DatabaseRecord createFromCursor(Cursor c, SQLiteDatabase db) {
        throw new UnsupportedOperationException(tableName + " is not read as a list");
    }

    public String keyColumn() {
        return hasAutoId() ? "AutoID" : tableName + "ID";
    }

    // Reading from the current source.

    private String raw(String column) {
        if (columns != null) {
            columns.add(column);
            return null;
        }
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

    public final float readFloat(String column, float def) {
        return (float) getDouble(column, def);
    }

    public final Date readDate(Date def, String column) {
        String s = raw(column);
        if (StringUtils.isBlank(s)) {
            return def;
        }
        try {
            return dateFormat().parse(s.trim());
        } catch (ParseException e) {
            return def;
        }
    }

    private static SimpleDateFormat dateFormat() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    }

    // Writing.

    public final void putDate(Date value, String column) {
        contentValues.put(column, value == null ? null : dateFormat().format(value));
    }

    public final void writeString(String value) {
        written.add(value);
    }

    // Named writes to the output node.

    public final void writeString(String column, String value) {
        if (value != null) {
            output.addString(column, value);
        }
    }

    public final void writeLong(String column, long value) {
        output.addLong(column, value);
    }

    public final void writeDouble(String column, double value) {
        output.addDouble(column, value);
    }

    public final void writeDate(Date value, String column) {
        if (value != null) {
            output.addString(column, dateFormat().format(value));
        }
    }

    // Positional writes, bound in order to the columns the row reader reads.

    public final void checkString(String value) {
        written.add(value);
    }

    public final void bindString(String value) {
        written.add(value);
    }

    public final void checkLong(long value) {
        written.add(value);
    }

    public final void bindLong(long value) {
        written.add(value);
    }

    public final void checkDouble(double value) {
        written.add(value);
    }

    public final void bindDouble(double value) {
        written.add(value);
    }

    public final void writeField(String value) {
        written.add(value);
    }

    public final void writeLong(long value) {
        written.add(value);
    }

    public final void write(long value) {
        written.add(value);
    }

    public final void writeInt(int value) {
        written.add(value);
    }

    public final void write(int value) {
        written.add(value);
    }

    public final void appendInt(int value) {
        written.add(value);
    }

    public final void writeDouble(double value) {
        written.add(value);
    }

    public final void appendDouble(double value) {
        written.add(value);
    }

    public final void writeDate(Date value) {
        written.add(value == null ? null : dateFormat().format(value));
    }

    /** The columns the row reader reads, in order, without the key column. */
    private ArrayList<String> rowColumns() {
        columns = new ArrayList<>();
        try {
            readRow();
            ArrayList<String> result = columns;
            result.remove(keyColumn());
            return result;
        } finally {
            columns = null;
        }
    }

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
            written = new ArrayList<>();
            writeFields();
            if (!written.isEmpty()) {
                ArrayList<String> names = rowColumns();
                for (int i = 0; i < written.size() && i < names.size(); i++) {
                    Object v = written.get(i);
                    if (v == null) {
                        contentValues.putNull(names.get(i));
                    } else if (v instanceof Double) {
                        contentValues.put(names.get(i), (Double) v);
                    } else if (v instanceof Long) {
                        contentValues.put(names.get(i), (Long) v);
                    } else if (v instanceof Integer) {
                        contentValues.put(names.get(i), (Integer) v);
                    } else {
                        contentValues.put(names.get(i), v.toString());
                    }
                }
            }
            return contentValues;
        } finally {
            contentValues = null;
            written = null;
        }
    }

    // The database.

    /** Creates this record's table, its columns typed from what putFields writes. */
    public final void createTable(SQLiteDatabase db) {
        onCreateTable();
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
        onBeforeSave(db);
        if (!saveRelations(db)) {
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
        isNew = false;
        saveChildren(db);
        return saveChildRows(db);
    }

    /** Saves the record; its row id, or -1 when it was not saved. */
    public final long insert(SQLiteDatabase db) {
        return save(db) ? id : -1L;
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

    public boolean updateById(long id, SQLiteDatabase db) {
        this.id = id;
        return updateWhere(db, keyColumn() + " = ?", new String[]{String.valueOf(id)});
    }

    public final boolean updateWhere(SQLiteDatabase db, String where, String[] args) {
        return db.update(tableName, toContentValues(), where, args) > 0;
    }

    /** Deletes this record's row of table, found by its id in column. */
    public final boolean deleteByColumn(String table, SQLiteDatabase db, String column) {
        return db.delete(table, column + " = ?", new String[]{String.valueOf(id)}) > 0;
    }

    public final void resetId() {
        // A record with an id is its stored row: saving it replaces that row.
        isNew = false;
    }


    // Queries: a select of this record's table, and the records its rows give.

    /**
     * "SELECT * FROM table", with " WHERE where" unless where is empty; a clause that brings its
     * own WHERE keyword is appended as it is.
     */
    public final StringBuilder selectQuery(String where) {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(tableName);
        if (!StringUtils.isEmpty(where)) {
            String w = where.trim();
            sql.append(w.regionMatches(true, 0, "WHERE ", 0, 6) ? " " : " WHERE ").append(w);
        }
        return sql;
    }

    public final String buildWhereClause(String where) {
        return selectQuery(where).toString();
    }

    /** The select of the rows whose column equals the one argument. */
    public final StringBuilder selectWhere(String column) {
        return selectQuery(column + " = ?");
    }

    public final ArrayList queryList(CharSequence sql, String[] args, SQLiteDatabase db) {
        ArrayList list = new ArrayList();
        Cursor c = db.rawQuery(sql.toString(), args);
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

    public final ArrayList queryList(CharSequence sql, long arg, SQLiteDatabase db) {
        return queryList(sql, new String[]{String.valueOf(arg)}, db);
    }

    /** The records of this type matching where (all when empty); the subclasses name it in several ways. */
    public ArrayList select(SQLiteDatabase db, String where) {
        return queryList(selectQuery(where), null, db);
    }

    public ArrayList findWhere(SQLiteDatabase db, String where) {
        return select(db, where);
    }

    /** The records matching where, its ? placeholders bound to args. */
    public final ArrayList findWhere(SQLiteDatabase db, String where, String... args) {
        return queryList(selectQuery(where), args, db);
    }

    public ArrayList queryByName(SQLiteDatabase db, String where) {
        return select(db, where);
    }

    public ArrayList selectWhere(SQLiteDatabase db, String where) {
        return select(db, where);
    }

    public ArrayList findAllOrdered(SQLiteDatabase db, String where) {
        return select(db, where);
    }

    public ArrayList queryByTour(SQLiteDatabase db, String where) {
        return select(db, where);
    }
}
