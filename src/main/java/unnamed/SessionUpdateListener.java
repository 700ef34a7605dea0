package unnamed;

import android.hardware.camera2.TotalCaptureResult;

/**
 * Waits for the first capture result whose request carries a session update id (its tag) of at
 * least sessionUpdateId, then completes its completer and stops listening.
 */
public final class SessionUpdateListener extends CaptureResultListener {
    public final long sessionUpdateId;
    public final FutureCompleter completer;

    public SessionUpdateListener(long sessionUpdateId, FutureCompleter completer) {
        super(null);
        this.sessionUpdateId = sessionUpdateId;
        this.completer = completer;
    }

    @Override
    public boolean onCaptureResult(TotalCaptureResult result) {
        Object tag = result.getRequest().getTag();
        if (tag instanceof Long && (Long) tag >= sessionUpdateId) {
            completer.setValue(null);
            return true;
        }
        return false;
    }
}
