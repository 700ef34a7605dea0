package unnamed;

/**
 * A single-method supplier of a CaptureListener.
 */
public interface ValueProvider2 {
    CaptureListener get();
}
