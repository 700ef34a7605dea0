package unnamed;

import android.hardware.camera2.CaptureRequest.Key;

/**
 * A use case's config builder: its options, where each capture request option is kept under its
 * request key.
 */
public class ImageCaptureUseCase {
    public void setCaptureOption(Key<Float> arg0, float arg1) {
        options.put(arg0, arg1);
    }
    public void setCaptureOption(Key<Integer> arg0, int arg1) {
        options.put(arg0, arg1);
    }
    public ImageCaptureUseCase(int arg0) {
        options = new SettingsBuilder();
    }
    public SettingsBuilder options;
}
