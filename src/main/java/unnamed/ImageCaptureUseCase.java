package unnamed;

public class ImageCaptureUseCase {
    public void setCaptureOption(Key<Float> arg0, float arg1) {}
    public void setCaptureOption(Key<Integer> arg0, int arg1) {}
    public ImageCaptureUseCase(int arg0) {
    }
    public SettingsBuilder options;
}
