package unnamed;

/**
 * Stand-in for the camera library's take-picture request under its shortened name: its tracker
 * (g).
 */
public final class tq1 {
    public final CaptureTracker g;

    public tq1(CaptureTracker tracker) {
        this.g = tracker;
    }
}
