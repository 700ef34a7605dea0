package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import java.util.HashSet;
import java.util.Set;

/**
 * The capture callback of a camera's repeating session: each completed result goes to the result
 * listeners, and a listener that answers true is removed (TaskRunnable kind 11).
 */
public final class SessionCallback extends CameraCaptureSession.CaptureCallback {
    public final Set<CaptureResultListener> resultListeners = new HashSet<>();

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        new TaskRunnable(11, this, result).run();
    }
}
