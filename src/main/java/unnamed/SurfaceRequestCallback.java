package unnamed;

import android.util.Size;
import android.view.Surface;

/**
 * Stand-in for the camera library's surface view callback under its shortened name: the size of
 * the pending request (targetSize), the request and its listener; surfaceProvided marks the surface
 * handed over, answerAtOnce a request to be answered at once, currentSize the size the surface has
 * now. preview is the preview it belongs to.
 */
public final class SurfaceRequestCallback {
    public Size targetSize;
    public SurfaceRequest surfaceRequest;
    public PendingSurfaceListener listener;
    public boolean surfaceProvided;
    public boolean answerAtOnce;
    public Size currentSize;
    public final SurfaceViewImplementation preview;

    public SurfaceRequestCallback(SurfaceViewImplementation preview) {
        this.preview = preview;
    }

    /** Drops the pending request: it is answered without a surface and its listener stopped. */
    public void cancelPreviousRequest() {
        if (surfaceRequest != null) {
            surfaceRequest.markAnswered();
            surfaceRequest.surfaceCompleter.set(null);
            if (listener != null) {
                listener.stop();
            }
            surfaceRequest = null;
            listener = null;
        }
    }

    /**
     * Hands the surface to the pending request when one waits and the surface has the size it
     * wants; true when handed.
     */
    public boolean tryToComplete() {
        Surface surface = preview.surfaceView.getHolder().getSurface();
        if (surfaceProvided || surfaceRequest == null || targetSize == null || !targetSize.equals(currentSize) || surface == null || !surface.isValid()) {
            return false;
        }
        surfaceRequest.markAnswered();
        surfaceRequest.surfaceCompleter.set(surface);
        surfaceProvided = true;
        return true;
    }
}
