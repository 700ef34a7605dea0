package unnamed;

import android.hardware.camera2.TotalCaptureResult;

/**
 * One step around a still capture: work before the capture (given the last result), work after
 * it, and whether it needs the capture result at all. controller is the capture object the step
 * belongs to.
 */
public abstract class CaptureTask {
    public Object controller;

    public abstract Object preCapture(TotalCaptureResult result);

    public abstract void postCapture();

    public abstract boolean isCaptureResultNeeded();
}
