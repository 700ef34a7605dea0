package unnamed;

import java.util.concurrent.Executor;

/**
 * Stand-in for the camera library's camera control under its shortened name: the executor
 * its work runs on; stateCallbacks holds the registered state callbacks; each session update gets
 * the next id.
 */
public final class Camera2CameraControlImpl {
    public Executor executor;
    public final CameraStateCallbacks stateCallbacks = new CameraStateCallbacks();
    public long sessionUpdateId;

    /** Applies the current session settings and returns the id of this update. */
    public synchronized long updateSessionConfigSynchronous() {
        sessionUpdateId++;
        return sessionUpdateId;
    }
}
