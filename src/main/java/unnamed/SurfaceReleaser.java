package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Releases an input surface of a preview processor once its consumer is done with it.
 */
public final class SurfaceReleaser implements Runnable {
    public final PreviewProcessor processor;
    public final SurfaceRequestInfo requestInfo;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;

    public SurfaceReleaser(PreviewProcessor processor, SurfaceRequestInfo requestInfo, SurfaceTexture surfaceTexture, Surface surface) {
        this.processor = processor;
        this.requestInfo = requestInfo;
        this.surfaceTexture = surfaceTexture;
        this.surface = surface;
    }

    public void release() {
        surfaceTexture.setOnFrameAvailableListener(null);
        surfaceTexture.release();
        surface.release();
        processor.inputCount--;
    }

    @Override
    public void run() {
        release();
    }
}
