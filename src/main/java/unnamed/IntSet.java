package unnamed;

import java.util.AbstractSet;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A set of table ids, kept as the keys of backingMap.
 */
public final class IntSet extends AbstractSet<Integer> {
    public final HashMap<Integer, Boolean> backingMap = new HashMap<>();

    public boolean add(int value) {
        return backingMap.put(value, Boolean.TRUE) == null;
    }

    @Override
    public boolean add(Integer value) {
        return add(value.intValue());
    }

    @Override
    public Iterator<Integer> iterator() {
        return backingMap.keySet().iterator();
    }

    @Override
    public int size() {
        return backingMap.size();
    }
}
