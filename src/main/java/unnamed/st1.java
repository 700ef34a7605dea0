package unnamed;

/**
 * Stand-in for the camera library's preconditions under its shortened name: i checks a state, e
 * an argument, each with its message.
 */
public final class st1 {
    private st1() {
    }

    public static void i(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    public static void e(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}
