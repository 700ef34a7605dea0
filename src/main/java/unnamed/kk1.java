package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the camera library's options bundle under its shortened name: a fixes a builder's
 * options as a copy.
 */
public final class kk1 {
    private kk1() {
    }

    public static Map<String, Object> a(Map<String, Object> options) {
        return new HashMap<>(options);
    }
}
