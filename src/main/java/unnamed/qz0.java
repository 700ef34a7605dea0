package unnamed;

/**
 * Stand-in for the camera library's capture error under its shortened name: the error code and
 * what happened.
 */
public class qz0 extends Exception {
    public final int a;

    public qz0(int code, String message, Throwable cause) {
        super(message, cause);
        this.a = code;
    }
}
