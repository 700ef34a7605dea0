package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the camera library's options bundle: from fixes a builder's
 * options as a copy.
 */
public final class OptionsBundle {
    private OptionsBundle() {
    }

    public static Map<String, Object> from(Map<String, Object> options) {
        return new HashMap<>(options);
    }
}
