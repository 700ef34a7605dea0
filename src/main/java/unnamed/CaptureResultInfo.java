package unnamed;

import android.hardware.camera2.CaptureResult;

/**
 * The camera's result for the capture an image came from.
 */
public class CaptureResultInfo {
    public final CaptureResult result;

    public CaptureResultInfo(CaptureResult result) {
        this.result = result;
    }
}
