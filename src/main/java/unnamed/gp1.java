package unnamed;

/**
 * Stand-in for the camera library's surface provider under its shortened name: c is asked for a
 * surface.
 */
public interface gp1 {

    void c(SurfaceRequest request);
}
