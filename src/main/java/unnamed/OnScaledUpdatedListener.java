package unnamed;

/**
 * Follows a camera: its state changes, its capture results and its errors.
 */
public interface OnScaledUpdatedListener {
    void onStateChanged(Object newState);

    void onCaptureResult(ResultInfo result);

    void onError(Throwable error);
}
