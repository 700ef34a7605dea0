package unnamed;

/**
 * Stand-in for the camera library's capture error under its shortened name: the error code and
 * what happened.
 */
public class ImageCaptureException extends Exception {
    public final int errorCode;

    public ImageCaptureException(int code, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = code;
    }
}
