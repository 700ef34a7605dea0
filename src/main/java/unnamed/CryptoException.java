package unnamed;

/**
 * A cipher operation that failed on its data.
 */
public class CryptoException extends Exception {
    public CryptoException(String message) {
        super(message);
    }
}
