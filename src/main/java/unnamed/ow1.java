package unnamed;

import java.util.concurrent.Future;

/**
 * Stand-in for the camera library's capture tracker under its shortened name: the callbacks (a),
 * the capture's future (c.c), whether the request was aborted (g); a() marks the capture done.
 */
public final class ow1 {
    public final ld a;
    public final Capture c;
    public boolean g;
    public boolean completed;

    public ow1(ld callbacks, Future capture) {
        this.a = callbacks;
        this.c = new Capture(capture);
    }

    public void a() {
        completed = true;
    }

    /** The capture's own future. */
    public static final class Capture {
        public final Future c;

        public Capture(Future future) {
            this.c = future;
        }
    }
}
