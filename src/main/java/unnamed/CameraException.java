package unnamed;

/**
 * The camera could not be reached or refused the call.
 */
public class CameraException extends Exception {
    public CameraException(Throwable cause) {
        super(cause);
    }
}
