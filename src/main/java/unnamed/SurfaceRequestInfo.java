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
    public Executor cancelExecutor;
    public Object cancelListener;
    public android.view.Surface surface;
    public Executor releaseExecutor;
    public Runnable releaser;

    public SurfaceRequestInfo(Size size, boolean isPrimary, BoundCamera camera) {
        this.size = size;
        this.isPrimary = isPrimary;
        this.camera = camera;
    }

    public void setInfoListener(Executor executor, Object listener) {
        this.infoExecutor = executor;
        this.infoListener = listener;
    }

    /** listener is told on executor when the request is cancelled. */
    public void setCancelListener(Executor executor, Object listener) {
        this.cancelExecutor = executor;
        this.cancelListener = listener;
    }

    /** Gives the stream its surface; releaser runs on executor once the stream no longer uses it. */
    public void provideSurface(android.view.Surface surface, Executor executor, Runnable releaser) {
        this.surface = surface;
        this.releaseExecutor = executor;
        this.releaser = releaser;
    }
}
