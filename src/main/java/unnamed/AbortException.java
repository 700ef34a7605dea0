package unnamed;

/**
 * A capture or image request that could not be completed; the message says what failed.
 */
public class AbortException extends Exception {
    public AbortException(String message, Throwable cause) {
        super(message, cause);
    }
}
