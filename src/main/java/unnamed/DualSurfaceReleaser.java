package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Releases an input surface of a dual processor once its consumer is done with it.
 */
public final class DualSurfaceReleaser implements Runnable {
    public final DualSurfaceProcessor processor;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;

    public DualSurfaceReleaser(DualSurfaceProcessor processor, SurfaceTexture surfaceTexture, Surface surface) {
        this.processor = processor;
        this.surfaceTexture = surfaceTexture;
        this.surface = surface;
    }

    @Override
    public void run() {
        surfaceTexture.setOnFrameAvailableListener(null);
        surfaceTexture.release();
        surface.release();
        processor.inputCount--;
    }
}
