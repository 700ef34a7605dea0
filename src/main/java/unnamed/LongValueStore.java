package unnamed;

import android.util.SparseArray;

/**
 * Numbered long values the screens share through the service (getValue, setValue and
 * compareAndSetValue of the binder). A key never set reads as 0.
 */
public final class LongValueStore {
    public final SparseArray<Long> values = new SparseArray<>();

    public synchronized long getLong(int key) {
        Long value = values.get(key);
        return value == null ? 0L : value;
    }

    /** Always stores; true once the value is set. */
    public synchronized boolean putLong(int key, long value) {
        values.put(key, value);
        return true;
    }

    /** Stores value only while the key still holds expected. */
    public synchronized boolean compareAndSetLong(int key, long expected, long value) {
        if (getLong(key) != expected) {
            return false;
        }
        values.put(key, value);
        return true;
    }
}
