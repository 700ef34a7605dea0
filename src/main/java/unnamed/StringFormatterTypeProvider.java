package unnamed;

/**
 * String building helpers.
 */
public final class StringFormatterTypeProvider {
    private StringFormatterTypeProvider() {
    }

    /** Appends first and second to builder and returns the builder's whole text. */
    public static String concat(String first, String second, StringBuilder builder) {
        return builder.append(first).append(second).toString();
    }
}
