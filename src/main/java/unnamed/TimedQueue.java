package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Values keyed by a long id, held in the order their keys were first put: the window manager's
 * queues of pending windows, the timers of a timer holder, the job states a sync collects. Putting
 * an existing key replaces its value in place. The value comes first in every call, then the key.
 */
public final class TimedQueue {
    private final ArrayList<Long> keys = new ArrayList<>();
    private final HashMap<Long, Object> values = new HashMap<>();

    public final synchronized void put(Object value, long key) {
        if (!values.containsKey(key)) {
            keys.add(key);
        }
        values.put(key, value);
    }

    /** The value of key, or null. */
    public final synchronized Object get(long key) {
        return values.get(key);
    }

    public final synchronized void remove(long key) {
        if (values.containsKey(key)) {
            values.remove(key);
            keys.remove(Long.valueOf(key));
        }
    }

    public final synchronized long keyAt(int index) {
        return keys.get(index);
    }

    public final synchronized Object valueAt(int index) {
        return values.get(keys.get(index));
    }

    public final synchronized int size() {
        return keys.size();
    }

    public final synchronized boolean isEmpty() {
        return keys.isEmpty();
    }

    public final synchronized void clear() {
        keys.clear();
        values.clear();
    }
}
