package unnamed;

/**
 * Unchecked exception thrown with a message.
 */
public class AppException extends RuntimeException {

    public AppException(final String message) {
        super(message);
    }

}
