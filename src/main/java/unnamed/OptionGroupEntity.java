/*
 * Represents an option group record holding a control type, a name and a list of child rows linked
 * to it by OptionGroupID. Fields are filled either from an event source or from a cursor.
 * loadChildren queries the child Contact rows by this group's id. saveChildRows stamps that id on
 * each child before saving it.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class OptionGroupEntity extends DatabaseRecord {
    public int controlType;
    public String name;
    public ArrayList options;

    @Override
    public final void readFromEventSource() {
        this.id = getLong("OptionsGroupID", id);
        this.controlType = getInt(controlType, "ControlType");
        this.name = getString("Name", this.name);
        // Options are parsed from the source's Options entry through an ActionDispatcher bound to
        // this group.
        this.options = readList(source, "Options", new ActionDispatcher(28, this));
    }

    @Override
    public final ArrayList select(SQLiteDatabase db, String sql) {
        return queryList(selectQuery(sql), null, db);
    }

    @Override
    public final boolean isValid(SQLiteDatabase db) {
        return true;
    }

    @Override
    public final void resetFields() {
        // Resetting gives an empty name, control type 0 and a new empty options list, so
        // saveChildRows iterates nothing until children are added.
        name = "";
        controlType = 0;
        this.options = new ArrayList(10);
    }

    @Override
    public final void writeFields() {
        // Only control type and name are written, in that order; the options are saved separately
        // by saveChildRows.
        writeInt(controlType);
        writeString(name);
    }

    @Override
    public final void readFieldsWithId() {
        controlType = getInt(controlType, "ControlType");
        name = getString("Name", name);
    }

    public OptionGroupEntity(String tableName, Cursor cur, SQLiteDatabase db) {
        super(tableName, cur, db);
    }

    public OptionGroupEntity(String tableName, EventSource u) {
        super(tableName, u);
    }

    @Override
    public final DatabaseRecord createFromCursor(Cursor c, SQLiteDatabase db) {
        return new OptionGroupEntity("OptionGroup", c, db);
    }

    public OptionGroupEntity() {
        super("OptionGroup", 0L);
    }

    @Override
    public final void clearFields() {
    }

    @Override
    public final void loadChildren(SQLiteDatabase db) {
        Contact query = new Contact();
        query.optionGroupId = id;
        // Children are matched on OptionGroupID equal to this group's id, which is passed as a
        // bound string argument.
        options = query.queryList(query.selectWhere("OptionGroupID"), new String[] { String.valueOf(id) }, db);
    }

    @Override
    public final boolean saveChildRows(SQLiteDatabase db) {
        int n = 0;
        // Returns false at the first child whose save fails, and later children are not attempted;
        // an empty list returns true.
        for (int length = options.size(); n < length; ++n) {
            Contact contact = (Contact) options.get(n);
            // Each child takes this group's id before saving, so loadChildren can find it again.
            contact.optionGroupId = id;
            if (!contact.save(db)) {
                return false;
            }
        }
        return true;
    }
}
