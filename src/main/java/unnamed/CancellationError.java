package unnamed;

/**
 * A request was cancelled before its result was delivered.
 */
public class CancellationError extends RuntimeException {
    public CancellationError(String message) {
        super(message);
    }
}
