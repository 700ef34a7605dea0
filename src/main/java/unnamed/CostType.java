/*
 * Record type for the "CostType" table with a Name and a Type column. It maps those columns
 * through the DatabaseRecord getters and putters. Saving and deleting are always allowed, and
 * there are no child records to save.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class CostType extends DatabaseRecord
{
    public String name;
    public int type;

    public CostType()
    {
        super("CostType", 0L);
    }

    @Override
    public final DatabaseRecord fromCursor(Cursor cursor, SQLiteDatabase db)
    {
        // Builds a fresh record from the cursor's current row rather than filling this instance.
        return new CostType("CostType", cursor, db);
    }

    @Override
    public final boolean canSave(SQLiteDatabase db)
    {
        return true;
    }

    @Override
    public final void saveChildren(SQLiteDatabase db)
    {

    }

    public final void onCreateTable()
    {

    }

    @Override
    public final void readFields()
    {
        this.name=this.getString("Name", this.name);
        this.type=this.getInt(this.type, "Type");

    }

    @Override
    public final void resetFields()
    {
        // Restores the blank state: empty name and type 0.
        this.name="";
        this.type=0;

    }

    @Override
    public final void putFields()
    {
        this.putString("Name", this.name);
        this.putInt(this.type, "Type");

    }

    @Override
    public final boolean canDelete(SQLiteDatabase db)
    {
        return true;
    }

    @Override
    public final void readRow()
    {
        // Unlike readFields, this also loads the row id from CostTypeID.
        this.id=this.getLong("CostTypeID", this.id);
        this.name=this.getString("Name", this.name);
        this.type=this.getInt(this.type,"Type");
    }

    public final ArrayList queryByName(SQLiteDatabase db, String searchName)
    {
        // Delegates the name search to the inherited findWhere.
        return this.findWhere(db, searchName);
    }

    @Override
    public final String toString()
    {
        // Shows the record by its name, for example in lists that call toString.
        return this.name;
    }

    public CostType(EventSource eventSource)
    {
        super("CostType", eventSource);
    }

    public CostType(long id, SQLiteDatabase db)
    {
        super(id, db, "CostType");
    }

    public CostType(String tableName, Cursor cursor, SQLiteDatabase db)
    {
        super(tableName, cursor, db);
    }

}
