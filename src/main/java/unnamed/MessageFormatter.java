package unnamed;

/**
 * Shared text builders: values are appended in argument order.
 */
public final class MessageFormatter {
    private MessageFormatter() {
    }

    /** The builder's text followed by value and suffix. */
    public static String format(Object value, String suffix, StringBuilder sb) {
        return sb.append(value).append(suffix).toString();
    }

    /** The builder's text followed by value and unit: (90, "°", b) appends "90°". */
    public static String AppendUnit(Object value, String unit, StringBuilder sb) {
        return sb.append(value).append(unit).toString();
    }

    /** The builder's text followed by value and suffix. */
    public static String Format(Object value, String suffix, StringBuilder sb) {
        return sb.append(value).append(suffix).toString();
    }

    /** first followed by second. */
    public static String Format(String first, String second) {
        return first + second;
    }

    /** first, second and third joined. */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** A builder holding base followed by separator, for appending the next path part. */
    public static StringBuilder startPath(String base, String separator) {
        return new StringBuilder(base).append(separator);
    }

    /** Appends the four parts to sb in argument order. */
    public static void appendParts(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first).append(second).append(third).append(fourth);
    }
}
