/*
 * Specializes DatabaseRecord for rows keyed by an AutoID column: the constructors only forward to
 * the parent, and update and delete select the row by that column.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class DbRecord extends DatabaseRecord
{
	public DbRecord(long id, SQLiteDatabase database, String propertyName)
	{
		super(id, database, propertyName);
	}

	public DbRecord(String name, EventSource eventSource)
	{
		super(name, eventSource);
	}

	public DbRecord(String name, EventSource eventSource, long id)
	{
		super(name, eventSource, id);
	}

	public DbRecord(String name, Cursor cursor, SQLiteDatabase database)
	{
		super(name, cursor, database);
	}

	public DbRecord(String name, int id)
	{
		super(name, id);
	}

	public DbRecord(String name, long id)
	{
		super(name, id);
	}

	@Override
	public final boolean updateById(long id, SQLiteDatabase database)
	{
		// The in-memory id is set first, so it changes even if the update then fails.
		this.id = id;
		return updateWhere(database, "AutoID = ?", new String[]{String.valueOf(id)});
	}

	@Override
	public final boolean deleteById(SQLiteDatabase database)
	{
		// Deletes from this record's tableName, matching on AutoID.
		return deleteByColumn(tableName, database, "AutoID");
	}

	@Override
	public final boolean hasAutoId()
	{
		return true;
	}
}
