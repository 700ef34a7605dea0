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

    /** The position of a state constant in its enum. */
    public static int indexOf(Object state) {
        return ((Enum) state).ordinal();
    }

    public static String nameOf(Object state) {
        return ((Enum) state).name();
    }

    /** The 0-based position of a 1-based meter command code: code 1 (cmdCode1) is index 0. */
    public static int toIndex(int code) {
        return code - 1;
    }
}
