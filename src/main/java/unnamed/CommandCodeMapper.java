package unnamed;

/**
 * Shared text builder.
 */
public final class CommandCodeMapper {
    private CommandCodeMapper() {
    }

    /** The builder's text followed by first and second. */
    public static String concat(String first, String second, StringBuilder sb) {
        return sb.append(first).append(second).toString();
    }
}
