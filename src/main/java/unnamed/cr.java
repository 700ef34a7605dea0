package unnamed;

import android.hardware.camera2.CameraCaptureSession;

/**
 * Stand-in for the camera library's session state callback forwarder under its shortened name:
 * the callback it forwards to (a).
 */
public final class cr {
    public final CameraCaptureSession.StateCallback a;

    public cr(CameraCaptureSession.StateCallback callback) {
        this.a = callback;
    }
}
