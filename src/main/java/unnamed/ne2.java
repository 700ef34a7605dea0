package unnamed;

import java.util.HashSet;

/**
 * Stand-in for the camera library's capture pipeline under its shortened name: the trackers of the
 * requests in flight (h).
 */
public final class ne2 {
    public final HashSet<CaptureTracker> h = new HashSet<>();
}
