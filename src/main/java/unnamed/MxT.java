package unnamed;

/**
 * Raises a failure, so the caller stops there.
 */
public final class MxT {
    private MxT() {
    }

    public static void throwException(String message) {
        throw new RuntimeException(message);
    }
}
