package unnamed;

import android.util.Log;

/**
 * Reports a check that did not hold: the message is formatted with String.format and logged as an
 * error. The caller goes on with its own fallback (usually returning null).
 */
public final class Checks {
    private static final String TAG = "Checks";

    private Checks() {
    }

    public static void fail(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }

    public static void report(String format, Object... args) {
        Log.w(TAG, String.format(format, args));
    }

    public static void reportError(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }
}
