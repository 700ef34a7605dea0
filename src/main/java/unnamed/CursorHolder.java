/*
 * A mutable box for one Android Cursor, set and read directly.
 */
package unnamed;

import android.database.Cursor;

public final class CursorHolder {
    public Cursor cursor;
}
