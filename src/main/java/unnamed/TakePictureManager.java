package unnamed;

import java.util.HashSet;

/**
 * Stand-in for the camera library's take-picture manager under its shortened name: the trackers of
 * the requests in flight.
 */
public final class TakePictureManager {
    public final HashSet<CaptureTracker> trackers = new HashSet<>();
}
