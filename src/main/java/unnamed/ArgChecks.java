package unnamed;

/**
 * Argument checks that fail at once on a missing value.
 */
public final class ArgChecks {
    public static Object checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
