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
}
