package unnamed;

/**
 * The cameras could not be set up.
 */
public class CameraInitError extends Exception {
    public CameraInitError(Throwable cause) {
        super(cause);
    }
}
