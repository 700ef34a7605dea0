package unnamed;

import android.media.ImageReader;
import android.view.Surface;

/**
 * Releases the surfaces and image buffers of a camera stream; null is ignored.
 */
public final class SurfaceUtils {
    private SurfaceUtils() {
    }

    public static void releaseSurface(Surface surface, boolean release) {
        if (surface != null && release) {
            surface.release();
        }
    }

    public static void releaseBuffer(ImageReader buffer) {
        if (buffer != null) {
            buffer.close();
        }
    }
}
