package unnamed;

/** Trace section names longer than the platform's limit of 127 characters are cut to it. */
public final class TextUtil {
    private static final int MAX_SECTION_NAME_LENGTH = 127;

    private TextUtil() {
    }

    public static String truncateSectionName(String name) {
        return name.length() <= MAX_SECTION_NAME_LENGTH ? name : name.substring(0, MAX_SECTION_NAME_LENGTH);
    }
}
