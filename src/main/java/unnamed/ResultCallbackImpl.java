package unnamed;

/**
 * Hands an image source's "image ready" on to another callback, naming the wrapping source
 * (handler) rather than the one it wraps.
 */
public final class ResultCallbackImpl implements CaptureCallbackHolder {
    public final int kind;
    public final ImageReaderSource handler;
    public final CaptureCallbackHolder callback;

    public ResultCallbackImpl(int kind, ImageReaderSource handler, CaptureCallbackHolder callback) {
        this.kind = kind;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onImageAvailable(ImageReaderSource source) {
        callback.onImageAvailable(handler);
    }
}
