package unnamed;

import android.util.ArrayMap;

import java.util.HashSet;

/**
 * Stand-in for the camera library's state callback registry under its shortened name: the
 * callbacks and the executor each runs on (executors).
 */
public final class CameraStateCallbacks {
    public final Object callbacks = new HashSet();
    public final Object executors = new ArrayMap();
}
