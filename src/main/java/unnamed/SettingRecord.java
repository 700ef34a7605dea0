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
		// Both constructors use "Setting", the same name fromCursor passes.
		super("Setting", 0L);
	}

	public SettingRecord( String name, String value)
	{
		super("Setting", 0);
		this.name = name;
		this.value = value;
	}

        public SettingRecord( String name, Cursor c, SQLiteDatabase db)
        {
                super(name, c, db);
        }

	@Override
	public final void loadFields()
	{
	        this.name = restoreString("Name", this.name);
	        this.value = restoreString("Value", this.value);
	}

        @Override
        public final void restoreFields()
        {
                this.name = restoreString("Name", this.name);
                this.value = restoreString("Value", this.value);
        }

	@Override
	public final boolean canInsert(SQLiteDatabase db)
	{
        	// Inserts and updates are always allowed for this record.
        	return true;
	}

	@Override
	public final DatabaseRecord fromCursor(Cursor c, SQLiteDatabase db)
	{
        	// Records built from a cursor always get the name "Setting", whatever name this record
        	// holds.
        	return new SettingRecord("Setting", c, db);
	}

        @Override
        public final ArrayList queryByName(SQLiteDatabase db,
                        String name)
        {
                return queryList(buildSelection(name), null, db);
        }

	@Override
	public final boolean canUpdate(SQLiteDatabase db)
	{
	        return true;
	}

        @Override
        public final void clearFields()
        {
                // Cleared fields become empty strings, not null.
                this.value = "";
                this.name = "";
        }

        @Override
        public final void writeFields()
        {
            // Name is written before value.
            writeField(this.name);
            writeField(this.value);
        }

        /**
         * Creating and dropping the table do nothing for this record.
         */
        @Override
        public final void onCreateTable()
        {
        }

        @Override
        public final void dropTable(SQLiteDatabase db)
        {
        }

	@Override
	public final String toString()
	{
        	String res = "";
        	// The name field is printed under the label "data".
        	res += " data: " + name;
		res += " value: " + value;
		return res;
	}
}
