package unnamed;

import java.util.HashMap;

/**
 * Capture options by key; retrieve fails for an option that is not set.
 */
public final class OptionStore {
    public final HashMap<OptionKey, Object> values = new HashMap<>();

    public Object retrieve(OptionKey key) {
        if (!values.containsKey(key)) {
            throw new IllegalArgumentException("Option does not exist: " + key.id);
        }
        return values.get(key);
    }
}
