package unnamed;

import android.graphics.Bitmap;

/**
 * Stand-in for the camera library's capture-callback runnable under its shortened name. The photo
 * screen saves its pictures to files and shows no in-memory image or preview bitmap: an image
 * (kind 2) is closed and a preview bitmap (kind 3) recycled as they arrive.
 */
public final class CapturedImageReleaser implements Runnable {
    public final TakePictureCallbacks callbacks;
    public final Object value;
    public final int kind;

    public CapturedImageReleaser(TakePictureCallbacks callbacks, Object value, int kind) {
        this.callbacks = callbacks;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((ImageProxy) value).close();
        } else if (kind == 3) {
            ((Bitmap) value).recycle();
        }
    }
}
