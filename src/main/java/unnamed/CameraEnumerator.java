package unnamed;

import android.hardware.camera2.CameraCharacteristics;

/**
 * Gives the characteristics of a camera by id.
 */
public interface CameraEnumerator {
    CameraCharacteristics getCharacteristics(String cameraId) throws CameraException;
}
