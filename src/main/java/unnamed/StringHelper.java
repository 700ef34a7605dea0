package unnamed;

import java.util.Locale;

/**
 * Text helpers for lookups by name.
 */
public class StringHelper {
    /** The name in lower case, so lookups ignore case. */
    public static String normalize(String name) {
        return name.toLowerCase(Locale.ROOT);
    }
}
