package unnamed;

/**
 * Stand-in for the camera library's capture pipeline under its shortened name: the screen flash
 * it applies before a capture (d).
 */
public final class bq {
    public ScreenFlash d;

    /** Applies the flash UI until the deadline and tells the listener when done. */
    public interface ScreenFlash {
        void a(long expirationTimeMillis, ScreenFlashCompletionListener listener);
    }
}
