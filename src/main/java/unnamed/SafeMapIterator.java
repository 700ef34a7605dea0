package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Walks a snapshot of a map's entries, so the map may change during the walk.
 */
public final class SafeMapIterator implements Iterator {
    public final Iterator<Map.Entry> entries;

    public SafeMapIterator(Map map) {
        this.entries = new ArrayList<Map.Entry>(map.entrySet()).iterator();
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Object next() {
        return entries.next();
    }
}
