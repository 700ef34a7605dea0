package unnamed;

/**
 * Reports a broken precondition by throwing: an argument error or a state error.
 */
public final class Log2 {
    private Log2() {
    }

    public static void error(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void argumentError(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failWith(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void logError(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void fail() {
        throw new IllegalStateException();
    }

    public static void stateError() {
        throw new IllegalStateException();
    }

    public static void reportError() {
        throw new IllegalStateException();
    }

    public static void report(String message, Exception cause) {
        throw new RuntimeException(message, cause);
    }
}
