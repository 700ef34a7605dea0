package unnamed;

import java.util.concurrent.Executor;

/**
 * Stand-in for the camera library's camera control under its shortened name: c is the executor
 * its work runs on; R holds the registered state callbacks; each session update gets the next id.
 */
public final class yo {
    public Executor c;
    public final vo R = new vo();
    public long sessionUpdateId;

    /** Applies the current session settings and returns the id of this update. */
    public synchronized long updateSessionConfigSynchronous() {
        sessionUpdateId++;
        return sessionUpdateId;
    }
}
