package unnamed;

import android.database.Cursor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * A callback chosen by kind. Kind 27 reads the rows of a metadata query (event_id, name, value)
 * into its map of event id to name and value pairs.
 */
public class IndexedCallback implements DatabaseFunction, Applier {
    public final int kind;
    public final Object target;

    public IndexedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object input) {
        final Cursor cursor = (Cursor) input;
        final HashMap<Long, Set<StringPair>> metadata = (HashMap<Long, Set<StringPair>>) target;
        while (cursor.moveToNext()) {
            final long eventId = cursor.getLong(0);
            Set<StringPair> pairs = metadata.get(eventId);
            if (pairs == null) {
                pairs = new HashSet<>();
                metadata.put(eventId, pairs);
            }
            pairs.add(new StringPair(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }
}
