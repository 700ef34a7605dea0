package unnamed;

import android.view.Surface;

import java.util.concurrent.Executor;

/**
 * An output a processor draws to. getSurface hands out its surface and the listener to run on
 * executor once the output is closed.
 */
public class OutputSurface {
    public final Surface surface;
    public Executor closeExecutor;
    public Runnable closeListener;
    public boolean closed;

    public OutputSurface(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface(Executor executor, Runnable onClose) {
        this.closeExecutor = executor;
        this.closeListener = onClose;
        return surface;
    }

    /** Closes the output once; its close listener then runs. */
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        if (closeListener != null) {
            closeExecutor.execute(closeListener);
        }
    }
}
