/*
 * Creates plain SQLiteCursor objects for the database, but first hands the SQLiteQuery, wrapped in
 * a SQLiteProgramBinding, to logger.query.bindTo. A null query throws NullPointerException before
 * any binding or cursor creation.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import java.util.Objects;

public final class LoggingCursorFactory implements SQLiteDatabase.CursorFactory {
    public final QueryBinder logger;

    public LoggingCursorFactory(final QueryBinder logger) {
        this.logger = logger;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver mdl, String editTable,
                                  SQLiteQuery query) {
        // Bind the query arguments before the cursor is created
        logger.query.bindTo(new SQLiteProgramBinding(Objects.requireNonNull(query)));
        return new SQLiteCursor(mdl, editTable, query);
    }
}
