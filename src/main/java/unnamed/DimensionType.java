package unnamed;

/**
 * Shared text builders: each appends its values, in argument order, to the builder or between the
 * given prefix and suffix.
 */
public final class DimensionType {
    private DimensionType() {
    }

    /** prefix + value + suffix: wrap(3, "[@LOGO,", "@]") gives "[@LOGO,3@]". */
    public static String wrap(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** prefix + value + suffix. */
    public static String concat(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** prefix + value + suffix: (40, "FW: ", "%") gives "FW: 40%". */
    public static String joinWithNumber(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** The builder's text followed by name and suffix. */
    public static String BuildName(String name, String suffix, StringBuilder sb) {
        return sb.append(name).append(suffix).toString();
    }

    /** The builder's text followed by name and extension. */
    public static String BuildFileName(Object name, String extension, StringBuilder sb) {
        return sb.append(name).append(extension).toString();
    }

    /** The builder's text followed by the exception. */
    public static String buildMessage(Throwable e, StringBuilder sb) {
        return sb.append(e).toString();
    }
}
