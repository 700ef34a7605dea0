package unnamed;

/**
 * Rethrows a checked exception as unchecked, so the caller stops there.
 */
public final class UnsupportedOperations {
    private UnsupportedOperations() {
    }

    public static void rethrow(Throwable e) {
        throw new RuntimeException(e);
    }

    /** Throws an IllegalStateException whose message is the five parts joined. */
    public static void throwIllegalStateDetail(String a, String b, String c, String d, String e) {
        throw new IllegalStateException(a + b + c + d + e);
    }
}
