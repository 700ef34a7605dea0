package unnamed;

import android.util.Log;

/** Stands in for the camera library's logger: debug writes a debug line. */
public final class CameraLogger {
    private CameraLogger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
