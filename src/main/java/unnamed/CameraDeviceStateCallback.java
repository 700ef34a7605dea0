package unnamed;

import android.hardware.camera2.CameraDevice;

/**
 * Stand-in for the camera library's camera state callback under its shortened name.
 */
public abstract class CameraDeviceStateCallback extends CameraDevice.StateCallback {
}
