package unnamed;

/**
 * A barcode was read but its check digit or error correction did not match. One shared instance,
 * without a stack trace.
 */
public final class ChecksumException extends Exception {
    public static final ChecksumException INSTANCE = new ChecksumException();

    private ChecksumException() {
        super(null, null, false, false);
    }
}
