package unnamed;

/**
 * Stand-in for the camera library's take-picture request under its shortened name: its tracker.
 */
public final class TakePictureRequest {
    public final CaptureTracker tracker;

    public TakePictureRequest(CaptureTracker tracker) {
        this.tracker = tracker;
    }
}
