package unnamed;

/**
 * Stand-in for the camera library's surface provider: onSurfaceRequested is asked for a
 * surface.
 */
public interface SurfaceProvider {

    void onSurfaceRequested(SurfaceRequest request);
}
