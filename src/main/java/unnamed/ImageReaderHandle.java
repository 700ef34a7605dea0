package unnamed;

import android.view.Surface;

import java.util.concurrent.Executor;

/**
 * An image reader as the camera code uses it: images come out as ImageHandle, and the listener
 * runs on the given executor.
 */
public interface ImageReaderHandle {
    ImageHandle acquireLatestImage();

    ImageHandle acquireNextImage();

    void close();

    int getHeight();

    int getWidth();

    int getImageFormat();

    int getMaxImages();

    Surface getSurface();

    void setListener(ImageReadyListener listener, Executor executor);

    void clearListener();
}
