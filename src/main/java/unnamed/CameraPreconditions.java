package unnamed;

/**
 * Stand-in for the camera library's preconditions under its shortened name: checkState checks a
 * state, checkArgument an argument, each with its message.
 */
public final class CameraPreconditions {
    private CameraPreconditions() {
    }

    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}
