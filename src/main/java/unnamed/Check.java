package unnamed;

/**
 * Argument checks: fail reports a requirement the caller's input does not meet.
 */
public final class Check {
    private Check() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /** An argument was not acceptable: stops with the message. */
    public static void invalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A value no case handles: stops with the message followed by the value. */
    public static void unknownValue(Object value, String message) {
        throw new IllegalStateException(message + value);
    }
}
