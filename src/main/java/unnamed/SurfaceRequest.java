package unnamed;

import android.util.Size;

/**
 * Stand-in for the camera library's surface request under its shortened name: the size wanted
 * (resolution) and the completer of the surface (surfaceCompleter); markAnswered marks it
 * answered.
 */
public final class SurfaceRequest {
    public final Size resolution;
    public final SafeFutureCompleter surfaceCompleter = new SafeFutureCompleter();
    public boolean answered;

    public SurfaceRequest(Size size) {
        this.resolution = size;
        new SafeFuture(surfaceCompleter);
    }

    public void markAnswered() {
        answered = true;
    }
}
