package unnamed;

import android.hardware.camera2.TotalCaptureResult;

/**
 * Zoom of one camera: its ratio range, the request options it adds and the capture results it
 * follows.
 */
public interface ZoomControl {
    float getMinZoomRatio();

    float getMaxZoomRatio();

    void resetZoom(ImageCaptureUseCase useCase);

    void onCaptureResult(TotalCaptureResult result);

    void onReset();
}
