package unnamed;

import android.view.Surface;

/**
 * A camera output whose surface may come later, and which can be closed by its owner.
 */
public class DeferredSurface {
    public Surface surface;
    public boolean closed;

    public void close() {
        closed = true;
    }
}
