package unnamed;

/**
 * Shared text builder.
 */
public class BaseEquality {
    protected BaseEquality() {
    }

    /** The number followed by suffix: (5, " - ") gives "5 - ". */
    public static String concat(int value, String suffix) {
        return value + suffix;
    }
}
