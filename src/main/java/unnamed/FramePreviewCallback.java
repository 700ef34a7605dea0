package unnamed;

import android.hardware.Camera;

/**
 * Hands the camera's one-shot preview frame to the callback of the request.
 */
public final class FramePreviewCallback implements Camera.PreviewCallback {
    public FrameCallback callback;

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        FrameCallback callback = this.callback;
        if (callback != null && data != null) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            callback.onFrame(data, size.width, size.height);
        }
    }
}
