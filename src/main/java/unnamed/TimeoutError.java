package unnamed;

/**
 * The connection or the answer timed out.
 */
public class TimeoutError extends RequestError {
    public TimeoutError() {
    }

    public TimeoutError(Throwable cause) {
        super(cause);
    }
}
