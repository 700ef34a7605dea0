package unnamed;

import android.media.Image;

/**
 * One image taken from an image reader; close gives it back.
 */
public interface ImageHandle extends AutoCloseable {
    @Override
    void close();

    int getFormat();

    int getWidth();

    int getHeight();

    long getTimestamp();

    Image getImage();
}
