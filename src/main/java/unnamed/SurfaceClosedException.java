package unnamed;

/**
 * A session could not use a surface because its owner had closed it.
 */
public class SurfaceClosedException extends Exception {
    public final DeferredSurface surface;

    public SurfaceClosedException(String message, DeferredSurface surface) {
        super(message);
        this.surface = surface;
    }
}
