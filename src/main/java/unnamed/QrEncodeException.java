package unnamed;

/**
 * Thrown when content cannot be encoded as a QR symbol (too long for the level, bad hints).
 */
public final class QrEncodeException extends Exception {
    public QrEncodeException(String message) {
        super(message);
    }

    public QrEncodeException(Throwable cause) {
        super(cause);
    }
}
