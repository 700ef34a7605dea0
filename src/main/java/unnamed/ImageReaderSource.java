package unnamed;

import android.view.Surface;

import java.util.concurrent.Executor;

/**
 * A source of camera images: the surface the camera draws into, the images taken from it, and
 * the callback told when a new one is there.
 */
public interface ImageReaderSource {

    Surface getSurface();

    int getFormat();

    int getMaxCount();

    int getMinCount();

    int getSensorOrientation();

    /** The latest image, older ones being dropped; null when there is none. */
    ImageFrame buildResult();

    /** The next image in order; null when there is none. */
    ImageFrame buildResultCopy();

    void addCaptureCallback(CaptureCallbackHolder callback, Executor executor);

    void release();

    void close();
}
