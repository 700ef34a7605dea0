package unnamed;

/**
 * Unchecked; thrown when the input does not fit what the parser or cipher can take.
 */
public final class ParseFailureException extends RuntimeException {
    public ParseFailureException(String message) {
        super(message);
    }
}
