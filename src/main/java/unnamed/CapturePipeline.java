package unnamed;

/**
 * Stand-in for the camera library's capture pipeline: the screen flash
 * it applies before a capture.
 */
public final class CapturePipeline {
    public ScreenFlash screenFlash;

    /** Applies the flash UI until the deadline and tells the listener when done. */
    public interface ScreenFlash {
        void apply(long expirationTimeMillis, ScreenFlashCompletionListener listener);
    }
}
