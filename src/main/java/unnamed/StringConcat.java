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

    /** The three parts joined: ("a ", SomeClass.class, " b") gives "a class SomeClass b". */
    public static String concat(String prefix, Object middle, String suffix) {
        return prefix + middle + suffix;
    }

    /** Appends the two parts to the builder and gives its whole text. */
    public static String appendAll(String first, String second, StringBuilder builder) {
        return builder.append(first).append(second).toString();
    }
}
