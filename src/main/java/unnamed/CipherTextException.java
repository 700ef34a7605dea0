package unnamed;

/**
 * A cipher text or tag that does not check out.
 */
public class CipherTextException extends Exception {
    public CipherTextException(String message) {
        super(message);
    }
}
