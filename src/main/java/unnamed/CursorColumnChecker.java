/*
 * Tests whether a named column holds a usable value on an owning record. Mode 0 reads it from the
 * owner's cursor and any other mode from its value map. Each call also writes into the owner: the
 * column index or current value, the missing flag and the match count. Repeated calls therefore
 * change the owner's state.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class CursorColumnChecker implements ColumnPredicate {
    public final int mode;
    public final DatabaseRecord owner;

    public CursorColumnChecker(DatabaseRecord owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final boolean checkColumn(String columnName) {
        boolean found = false;
        DatabaseRecord owner = this.owner;
        switch (this.mode) {
            case 0: {
                // mode 0 reads from the cursor
                Cursor cursor = owner.cursor;
                if (cursor != null && cursor.getCount() != 0) {
                    int columnIndex = owner.cursor.getColumnIndex(columnName);
                    owner.columnIndex = columnIndex;
                    // A column counts only when it exists and is not SQL NULL, and matchCount
                    // grows only then.
                    if (columnIndex != -1 && !owner.cursor.isNull(columnIndex)) {
                        owner.matchCount++;
                        found = true;
                    }
                } else {
                    ArrayList entries = AppLog.entries;
                }
                return found;
            }
            default: {
                // other modes read from the value map
                LinkedHashMap values = owner.values;
                if (values != null) {
                    EventSource value = (EventSource) values.get(columnName);
                    owner.currentValue = value;
                    // Any non-empty value clears missing and raises matchCount, but the literal
                    // text "null" still returns false. Such a value counts as a match without
                    // being reported as found.
                    if (value != null && !StringUtils.isEmpty(value.value)) {
                        owner.missing = false;
                        owner.matchCount++;
                        found = !owner.currentValue.value.equals("null");
                    }
                }
                return found;
            }
        }
    }
}
