package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Takes two camera streams on two GL textures; frames of the secondary one drive the drawing.
 */
public final class DualSurfaceProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public final Handler glHandler;
    public final GlExecutor executor;
    public final DualRenderer renderer;
    public final Map<OutputSurface, Surface> outputs = new LinkedHashMap<>();
    public SurfaceTexture primaryTexture;
    public SurfaceTexture secondaryTexture;
    public int inputCount;
    public boolean released;

    public DualSurfaceProcessor(Handler glHandler, DualRenderer renderer) {
        this.glHandler = glHandler;
        this.executor = new GlExecutor(glHandler);
        this.renderer = renderer;
    }

    /** Both textures latch their newest frame. */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (released || primaryTexture == null || secondaryTexture == null) {
            return;
        }
        primaryTexture.updateTexImage();
        secondaryTexture.updateTexImage();
    }
}
