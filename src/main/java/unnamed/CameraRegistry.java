package unnamed;

import android.os.Handler;

import java.util.HashMap;

/**
 * The handler camera manager calls run on, and the availability wrappers made for each listener.
 */
public final class CameraRegistry {
    public final Handler handler;
    public final HashMap<Object, AvailabilityCallbackWrapper> callbacks = new HashMap<>();

    public CameraRegistry(Handler handler) {
        this.handler = handler;
    }
}
