package unnamed;

public class CameraController {
    public void addCaptureResultListener(CaptureResultListener arg0) {}
    public Camera camera;
    public boolean previewing;
    public FramePreviewCallback previewCallback;
}
