package unnamed;

/**
 * A block cipher's input could not be processed (wrong length or failed check).
 */
public class CipherException extends Exception {
    public CipherException(String message) {
        super(message);
    }
}
