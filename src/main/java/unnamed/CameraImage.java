package unnamed;

import java.nio.ByteBuffer;

/**
 * An image from the camera: its planes of pixel data, size and format; closed when no longer
 * needed.
 */
public interface CameraImage {
    Plane[] getPlanes();

    int getWidth();

    int getHeight();

    int getFormat();

    void close();

    /** One plane of an image: its bytes and how they are laid out. */
    interface Plane {
        ByteBuffer getBuffer();

        int getRowStride();

        int getPixelStride();
    }
}
