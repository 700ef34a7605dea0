package unnamed;

import android.hardware.camera2.CaptureRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a use case's configuration (kind 3: picture taking): its options, and the capture
 * request values set on each request of the camera.
 */
public class ImageCaptureUseCase {
    public final int kind;
    public final SettingsBuilder options = new SettingsBuilder();
    public final Map<CaptureRequest.Key<?>, Object> captureOptions = new HashMap<>();

    public ImageCaptureUseCase(int kind) {
        this.kind = kind;
    }

    /** The configuration of the options set so far. */
    public UseCaseConfig build() {
        Map<PropertyKey, Object> built = new HashMap<>();
        for (Map.Entry<Object, Object> entry : options.options.entrySet()) {
            built.put((PropertyKey) entry.getKey(), entry.getValue());
        }
        return new UseCaseConfig(built);
    }

    public <T> void setCaptureOption(CaptureRequest.Key<T> key, T value) {
        captureOptions.put(key, value);
    }
}
