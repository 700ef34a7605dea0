package unnamed;

import java.util.concurrent.Executor;

/**
 * Stand-in for the camera library's camera control under its shortened name: c is the executor
 * its work runs on; each session update gets the next id.
 */
public final class yo {
    public Executor c;
    public long sessionUpdateId;

    /** Applies the current session settings and returns the id of this update. */
    public synchronized long updateSessionConfigSynchronous() {
        sessionUpdateId++;
        return sessionUpdateId;
    }
}
