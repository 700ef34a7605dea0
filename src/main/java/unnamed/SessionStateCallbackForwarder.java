package unnamed;

import android.hardware.camera2.CameraCaptureSession;

/**
 * Stand-in for the camera library's session state callback forwarder:
 * the callback it forwards to.
 */
public final class SessionStateCallbackForwarder {
    public final CameraCaptureSession.StateCallback callback;

    public SessionStateCallbackForwarder(CameraCaptureSession.StateCallback callback) {
        this.callback = callback;
    }
}
