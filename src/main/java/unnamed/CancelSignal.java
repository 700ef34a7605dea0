package unnamed;

/**
 * An operation was cancelled before it could finish.
 */
public class CancelSignal extends RuntimeException {
    public CancelSignal(String message) {
        super(message);
    }
}
