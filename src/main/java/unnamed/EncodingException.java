package unnamed;

/**
 * An image could not be encoded.
 */
public class EncodingException extends Exception {
    public EncodingException(String message) {
        super(message);
    }
}
