package unnamed;

import android.hardware.Camera;

/**
 * Hands a one-shot preview frame of the camera to the frame callback set last; with none set the
 * frame is dropped.
 */
@SuppressWarnings("deprecation")
public final class FramePreviewCallback implements Camera.PreviewCallback {
    public FrameCallback callback;

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        FrameCallback frameCallback = this.callback;
        if (frameCallback != null && data != null) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            frameCallback.onFrame(data, size.width, size.height);
        }
    }
}
