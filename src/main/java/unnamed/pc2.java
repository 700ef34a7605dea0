package unnamed;

import android.util.Size;
import android.view.Surface;

/**
 * Stand-in for the camera library's surface view callback under its shortened name: the size of
 * the pending request (a), the request (b) and its listener (d); f marks the surface handed over,
 * g a request to be answered at once, c the size the surface has now. h is the preview it belongs
 * to.
 */
public final class pc2 {
    public Size a;
    public SurfaceRequest b;
    public kg d;
    public boolean f;
    public boolean g;
    public Size c;
    public final SurfaceViewImplementation h;

    public pc2(SurfaceViewImplementation preview) {
        this.h = preview;
    }

    /** Drops the pending request: it is answered without a surface and its listener stopped. */
    public void a() {
        if (b != null) {
            b.markAnswered();
            b.surfaceCompleter.b(null);
            if (d != null) {
                d.c();
            }
            b = null;
            d = null;
        }
    }

    /**
     * Hands the surface to the pending request when one waits and the surface has the size it
     * wants; true when handed.
     */
    public boolean b() {
        Surface surface = h.surfaceView.getHolder().getSurface();
        if (f || b == null || a == null || !a.equals(c) || surface == null || !surface.isValid()) {
            return false;
        }
        b.markAnswered();
        b.surfaceCompleter.b(surface);
        f = true;
        return true;
    }
}
