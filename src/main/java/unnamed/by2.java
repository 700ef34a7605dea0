package unnamed;

import android.util.Log;

/** Stands in for the camera library's logger: p writes a debug line. */
public final class by2 {
    private by2() {
    }

    public static void p(String tag, String message) {
        Log.d(tag, message);
    }
}
