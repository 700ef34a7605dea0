package unnamed;

/** Stands in for the camera library's exception for a surface that was closed before use. */
public final class ClosedSurfaceException extends Exception {
    public final DeferrableSurface surface;

    public ClosedSurfaceException(String message, DeferrableSurface surface) {
        super(message);
        this.surface = surface;
    }
}
