package unnamed;

import java.util.Map;

/**
 * Shared map access.
 */
public final class MapHelper {
    private MapHelper() {
    }

    /** The map's value for key, null when absent. */
    public static Object get(Object key, Map<?, ?> map) {
        return map.get(key);
    }

    /**
     * The value stored under key, or null when the map holds none.
     */
    public static <K, V> V Get(Map<K, V> map, K key) {
        return map.get(key);
    }

    /**
     * Stores value under key only where the map already holds that key; returns the value it
     * replaced, or null.
     */
    public static <K, V> V Replace(Map<K, V> map, K key, V value) {
        if (!map.containsKey(key)) {
            return null;
        }
        return map.put(key, value);
    }
}
