package unnamed;

/**
 * Hands the calls of a capture session to the wrapped camera capture callback on another thread.
 */
public final class CaptureCallbackWrapper {
    public final Object callback;

    public CaptureCallbackWrapper(Object callback) {
        this.callback = callback;
    }
}
