package unnamed;

import android.hardware.camera2.CameraCharacteristics;

/**
 * A camera's characteristics; get reads one key, null where the camera does not report it.
 */
public final class CameraCharacteristicsHolder {
    public final CameraCharacteristics characteristics;

    public CameraCharacteristicsHolder(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public <T> T get(CameraCharacteristics.Key<T> key) {
        return characteristics.get(key);
    }
}
