package unnamed;

import android.hardware.Camera;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Control of an opened camera: the legacy camera with its preview state, and the listeners told
 * each capture result.
 */
public class CameraController {
    public Camera camera;
    public boolean previewing;
    public FramePreviewCallback previewCallback;
    public final List<CaptureResultListener> resultListeners = new CopyOnWriteArrayList<>();

    public void addCaptureResultListener(CaptureResultListener listener) {
        resultListeners.add(listener);
    }
}
