package unnamed;

/**
 * Taking or encoding a picture failed.
 */
public class CaptureException extends Exception {
    public CaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
