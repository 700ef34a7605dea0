package unnamed;

/**
 * Told when a camera stream asks for a surface to draw into.
 */
public interface SurfaceListener {
    void onSurfaceRequested(SurfaceRequestInfo request);
}
