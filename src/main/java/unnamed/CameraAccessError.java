package unnamed;

import android.hardware.camera2.CameraAccessException;

/**
 * The camera could not be reached; carries the platform's reason.
 */
public class CameraAccessError extends Exception {
    public CameraAccessError(CameraAccessException cause) {
        super(cause);
    }

    public CameraAccessError(String message) {
        super(message);
    }
}
