package unnamed;

import android.hardware.camera2.CameraCharacteristics;

import java.util.HashMap;
import java.util.Map;

/**
 * One camera's characteristics; each value is read once and then served from the cache.
 */
public class CameraInfoWrapper {
    public final CameraCharacteristics characteristics;
    public final Map<CameraCharacteristics.Key<?>, Object> cache = new HashMap<>();

    public CameraInfoWrapper(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public <T> T get(CameraCharacteristics.Key<T> key) {
        synchronized (this) {
            if (cache.containsKey(key)) {
                return (T) cache.get(key);
            }
            T value = characteristics.get(key);
            if (value != null) {
                cache.put(key, value);
            }
            return value;
        }
    }
}
