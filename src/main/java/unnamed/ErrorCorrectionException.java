package unnamed;

/**
 * Reed-Solomon decoding found more errors than it can correct.
 */
public class ErrorCorrectionException extends Exception {
    public ErrorCorrectionException(String message) {
        super(message);
    }
}
