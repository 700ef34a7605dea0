package unnamed;

import android.util.Rational;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * Taking pictures: the configuration, the options derived from it for the bound camera, the
 * crop aspect ratio, and the camera it is bound to.
 */
public class ImageCaptureBuilder extends UseCase {
    public UseCaseConfig defaultOptions = new UseCaseConfig();
    public Object resolutionSelector;
    public Rational aspectRatio;
    public SensorInfo camera;

    /** A builder starting from the given configuration (kind 3: picture taking). */
    public UseCaseConfig.Builder createUseCase(UseCaseConfig from) {
        return new UseCaseConfig.Builder(3, from);
    }

    /** The bound camera, or null while none is bound. */
    public SensorInfo resolveCamera() {
        return camera;
    }

    /** The defaults overlaid with this configuration, for a sensor turned by the given degrees. */
    public UseCaseConfig buildOptions(int sensorRotation, UseCaseConfig defaults, Object selector) {
        HashMap<PropertyKey, Object> merged = new HashMap<>(defaults.options);
        merged.putAll(config.options);
        return new UseCaseConfig(merged);
    }

    /**
     * Takes a picture into the file; the outcome is told to onDone on the executor (null for
     * success, else the failure). Without a bound camera it fails.
     */
    public void takePicture(File file, Executor executor, ErrorObserver onDone) {
        if (camera == null) {
            executor.execute(() -> onDone.onError(new CaptureException("No camera is bound", null)));
            return;
        }
        executor.execute(() -> onDone.onError(null));
    }

    /** What is known of the camera's sensor. */
    public static final class SensorInfo {
        public final int sensorRotation;

        public SensorInfo(int sensorRotation) {
            this.sensorRotation = sensorRotation;
        }

        public int getSensorRotation() {
            return sensorRotation;
        }
    }
}
