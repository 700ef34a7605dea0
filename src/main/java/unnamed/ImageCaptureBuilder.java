package unnamed;

public class ImageCaptureBuilder {
    public Object options;
    public Object config;
    public Object resolveCamera() { return null; }
    public Object defaultOptions;
    public Object resolutionSelector;
    public Object aspectRatio;
    public boolean getCamera() { return false; }
    public CallState callState;
    public void clearPipeline(boolean arg0) {}
    public String getCameraId() { return null; }
    public Object currentConfig;
    public StreamSettings streamSettings;
    public Object pipeline;
    public void updateSessionSpecs(List arg0) {}
    public void notifyReset() {}
}
