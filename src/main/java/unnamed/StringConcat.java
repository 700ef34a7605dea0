package unnamed;

/**
 * Shared text builder.
 */
public final class StringConcat {
    private StringConcat() {
    }

    /** prefix followed by the number: (7, "Unknown State ") gives "Unknown State 7". */
    public static String joinNumber(int value, String prefix) {
        return prefix + value;
    }
}
