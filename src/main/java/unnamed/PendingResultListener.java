package unnamed;

import android.hardware.camera2.TotalCaptureResult;

/**
 * A capture result listener that waits for a result it accepts; returning true removes it.
 */
public abstract class PendingResultListener extends CaptureResultListener {
    public PendingResultListener() {
        super(null);
    }

    @Override
    public abstract boolean onCaptureResult(TotalCaptureResult result);
}
