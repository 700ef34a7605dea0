package unnamed;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

/**
 * A camera stream's request for a surface of a size: which camera asks, whether it is the
 * primary stream, and who is told when the stream's transformation is known.
 */
public class SurfaceRequestInfo {
    public final Size size;
    public final boolean isPrimary;
    public final BoundCamera camera;
    public Executor infoExecutor;
    public Object infoListener;
    /** The surface given for the request, null until provided. */
    public Surface surface;
    public Executor resultExecutor;
    /** Told on resultExecutor when the camera is done with the surface. */
    public h10 resultListener;

    public SurfaceRequestInfo(Size size, boolean isPrimary, BoundCamera camera) {
        this.size = size;
        this.isPrimary = isPrimary;
        this.camera = camera;
    }

    public void setInfoListener(Executor executor, Object listener) {
        this.infoExecutor = executor;
        this.infoListener = listener;
    }

    /** Hands the surface to the camera; the listener hears when the camera no longer uses it. */
    public void provideSurface(Surface surface, Executor executor, h10 resultListener) {
        this.surface = surface;
        this.resultExecutor = executor;
        this.resultListener = resultListener;
    }
}
