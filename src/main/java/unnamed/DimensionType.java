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

    /** prefix + value + suffix. */
    public static String join(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** base + token: the URL of one checkout. */
    public static String buildUrl(String base, String token) {
        return base + token;
    }

    /** A builder holding prefix + value + suffix, for the caller to go on appending. */
    public static StringBuilder joinToBuilder(String prefix, String value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /** A builder starting with the text. */
    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    /** The builder's text followed by name and suffix. */
    public static String appendHeader(String name, String suffix, StringBuilder sb) {
        return sb.append(name).append(suffix).toString();
    }

    public static String appendAndBuild(String name, String suffix, StringBuilder sb) {
        return sb.append(name).append(suffix).toString();
    }

    /**
     * The ordinal of a constant stored as a number: constants are stored as ordinal + 1, so that 0
     * can stand for none.
     */
    public static int ordinalOf(int value) {
        return value - 1;
    }

    /**
     * The case number of a variant stored as a number: variants are numbered from 1 in the order
     * the switches list them, so the number is its own case.
     */
    public static int fromVariant(int value) {
        return value;
    }

    /** The EXIF attributes every capture result gives: the flash state. */
    public static void populateDefaults(CaptureResultSource result, ImageBuilder builder) {
        builder.setFlashState(result.getFlashState());
    }

    /** Writes the capture result's flash state into the EXIF builder (codes 1 to 4 as ImageBuilder reads them). */
    public static void applyTo(CaptureResultView result, ImageBuilder builder) {
        builder.setFlashState(result.getKind().ordinal() + 1);
    }
}
