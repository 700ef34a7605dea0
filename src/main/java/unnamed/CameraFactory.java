package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Makes the camera objects for the camera ids the device offers.
 */
public class CameraFactory {
    public final Set<String> availableCameraIds = new LinkedHashSet<>();

    public CameraImpl getCamera(String cameraId) throws CameraAccessError {
        if (!availableCameraIds.contains(cameraId)) {
            throw new CameraAccessError("The given camera id is not on the available camera id list.");
        }
        return new CameraImpl(cameraId);
    }
}
