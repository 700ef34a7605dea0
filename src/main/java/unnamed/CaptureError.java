package unnamed;

/**
 * The failure of one capture request, by request id, for the request's error handler.
 */
public final class CaptureError {
    public final int requestId;
    public final AbortException cause;

    public CaptureError(int requestId, AbortException cause) {
        this.requestId = requestId;
        this.cause = cause;
    }
}
