package unnamed;

import android.util.Rational;

import java.util.List;

/**
 * The still-capture use case: its config as set (config) and as in force for the bound camera
 * (options), the camera, the stream it was given and the capture pipeline built for that stream.
 */
public class ImageCaptureBuilder extends UseCase {
    public Object options;
    public Object config;
    public Object defaultOptions;
    public Object resolutionSelector;
    public Rational aspectRatio;
    /** The camera the use case is bound to; null while unbound. */
    public BoundCamera camera;

    public BoundCamera getCamera() {
        return this.camera;
    }

    /** The camera the options are resolved against; null while unbound. */
    public BoundCamera resolveCamera() {
        return this.camera;
    }

    public CallState callState;
    public void clearPipeline(boolean arg0) {}
    public String getCameraId() { return null; }
    public Object currentConfig;
    public StreamSettings streamSettings;
    public Object pipeline;
    public void updateSessionSpecs(List arg0) {}
    public void notifyReset() {}

    /** A builder of the capture kind (3) holding a copy of config's options, to derive a changed config from. */
    public ImageCaptureUseCase createUseCase(Object config) {
        ImageCaptureUseCase builder = new ImageCaptureUseCase(3);
        builder.options.options.putAll(SettingsBuilder.from(config).options);
        return builder;
    }

    /**
     * The options in force on a camera: the camera's defaults, overridden by the config as set.
     */
    public UseCaseConfig buildOptions(int sensorRotation, Object defaults, Object resolutionSelector) {
        java.util.Map<PropertyKey, Object> merged = new java.util.HashMap<>();
        if (defaults != null) {
            merged.putAll(((UseCaseConfig) defaults).options);
        }
        if (this.config != null) {
            merged.putAll(((UseCaseConfig) this.config).options);
        }
        return new UseCaseConfig(merged);
    }

    /** Told once a picture is saved: error is null on success. */
    public interface SavedCallback {
        void onSaved(Throwable error);
    }

    /**
     * Takes a picture into file and tells callback on executor. Pictures come from the bound
     * camera's capture session; without a bound camera, or with no session delivering images, the
     * callback gets the error.
     */
    public void takePicture(java.io.File file, java.util.concurrent.Executor executor, SavedCallback callback) {
        final Throwable error = camera == null
                ? new IllegalStateException("Not bound to a valid Camera [" + this + "]")
                : new IllegalStateException("No capture session delivers images to " + file);
        executor.execute(() -> callback.onSaved(error));
    }
}
