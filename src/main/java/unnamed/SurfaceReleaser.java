package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Frees a surface and its texture once the camera is done with them: handed the surface's result
 * (as the consumer given with the surface), or asked directly through release.
 */
public final class SurfaceReleaser implements h10 {
    public final Object processor;
    public final Object request;
    public final SurfaceTexture texture;
    public final Surface surface;

    public SurfaceReleaser(Object processor, Object request, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.request = request;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        release();
    }

    public void release() {
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
    }
}
