package unnamed;

/** Stands in for the camera library's exception for a surface that was closed before use. */
public final class ClosedSurfaceException extends Exception {
    public final fa0 surface;

    public ClosedSurfaceException(String message, fa0 surface) {
        super(message);
        this.surface = surface;
    }
}
