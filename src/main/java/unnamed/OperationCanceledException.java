package unnamed;

/**
 * Stand-in for the camera library's "operation cancelled" error under its shortened name: an
 * operation that could not finish because the camera or its control went away.
 */
public final class OperationCanceledException extends Exception {
    public OperationCanceledException(String message) {
        super(message);
    }
}
