package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A bundle of config options, each value under its option key, in the order they were first put.
 * from copies another bundle, so later puts on either leave the other unchanged.
 */
public class SettingsBuilder {
    public final Map<Object, Object> options = new LinkedHashMap<>();

    public static SettingsBuilder from(Object source) {
        SettingsBuilder copy = new SettingsBuilder();
        if (source != null) {
            copy.options.putAll(((SettingsBuilder) source).options);
        }
        return copy;
    }

    public void put(Object key, Object value) {
        this.options.put(key, value);
    }
}
