package unnamed;

import java.util.concurrent.Future;

/**
 * Stand-in for the camera library's capture tracker under its shortened name: the callbacks, the
 * capture's future (capture.future), whether the request was aborted; markComplete() marks the
 * capture done.
 */
public final class CaptureTracker {
    public final TakePictureCallbacks callbacks;
    public final Capture capture;
    public boolean aborted;
    public boolean completed;

    public CaptureTracker(TakePictureCallbacks callbacks, Future capture) {
        this.callbacks = callbacks;
        this.capture = new Capture(capture);
    }

    public void markComplete() {
        completed = true;
    }

    /** The capture's own future. */
    public static final class Capture {
        public final Future future;

        public Capture(Future future) {
            this.future = future;
        }
    }
}
