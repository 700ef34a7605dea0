package unnamed;

import android.util.Log;

/**
 * Stand-in for the camera library's capture-error runnable under its shortened name: the failed
 * capture is logged for the photo screen.
 */
public final class CaptureErrorLogger implements Runnable {
    public final TakePictureCallbacks callbacks;
    public final ImageCaptureException error;

    public CaptureErrorLogger(TakePictureCallbacks callbacks, ImageCaptureException error) {
        this.callbacks = callbacks;
        this.error = error;
    }

    @Override
    public void run() {
        Log.e("PhotoActivity", "Taking the picture failed (" + error.errorCode + ")", error);
    }
}
