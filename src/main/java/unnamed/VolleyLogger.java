package unnamed;

import android.util.Log;

import java.util.Locale;

/**
 * Log of the network layer; debug lines only while enabled.
 */
public final class VolleyLogger {
    public static final String TAG = "Volley";
    public static boolean enabled = Log.isLoggable(TAG, Log.VERBOSE);

    private VolleyLogger() {
    }

    public static void debug(String format, Object... args) {
        if (enabled) {
            Log.d(TAG, String.format(Locale.US, format, args));
        }
    }

    public static void error(String format, Object... args) {
        Log.e(TAG, String.format(Locale.US, format, args));
    }
}
