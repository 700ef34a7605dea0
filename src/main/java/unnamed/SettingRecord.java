/*
 * Stores one name/value pair as a DatabaseRecord under the name "Setting", using the keys Name and
 * Value. readRow and readFields both load the pair, putFields writes it, resetFields sets both to
 * empty strings, and fromCursor builds a new record from a cursor row. canSave and canUpdate
 * accept every record.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class SettingRecord extends DatabaseRecord
{
	public String name;
	public String value;

	public SettingRecord()
	{
		super("Setting", 0L);
	}

	public SettingRecord( String name, String value)
	{
		super("Setting", 0);
		this.name = name;
		this.value = value;
	}

        /**
         * fromCursor passes "Setting" as the first argument here, giving the same name as the
         * other constructors.
         */
        public SettingRecord( String name, Cursor c, SQLiteDatabase db)
        {
                super(name, c, db);
        }

	@Override
	public final void readRow()
	{
	        // The current field value is passed as the second argument to getString for each key.
	        this.name = getString("Name", this.name);
	        this.value = getString("Value", this.value);
	}

        @Override
        public final void readFields()
        {
                this.name = getString("Name", this.name);
                this.value = getString("Value", this.value);
        }

	@Override
	public final boolean canSave(SQLiteDatabase db)
	{
        	return true;
	}

	@Override
	public final DatabaseRecord fromCursor(Cursor c, SQLiteDatabase db)
	{
        	return new SettingRecord("Setting", c, db);
	}

        public final ArrayList queryByName(SQLiteDatabase db,
                        String name)
        {
                return findWhere(db, name);
        }

	public final boolean canUpdate(SQLiteDatabase db)
	{
	        return true;
	}

        @Override
        public final void resetFields()
        {
                this.value = "";
                this.name = "";
        }

        @Override
        public final void putFields()
        {
            putString("Name", this.name);
            putString("Value", this.value);
        }

        public final void onCreateTable()
        {
        }

        public final void dropTable(SQLiteDatabase db)
        {
        }

	@Override
	public final String toString()
	{
        	// For name "theme" and value "dark" this gives " data: theme value: dark", with a
        	// leading space.
        	String res = "";
        	res += " data: " + name;
		res += " value: " + value;
		return res;
	}
}
