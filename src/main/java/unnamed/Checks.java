package unnamed;

import android.util.Log;

/**
 * Reports a check that did not hold: the message is formatted with String.format and logged as an
 * error. The caller goes on with its own fallback (usually returning null).
 */
public final class Checks {
    private static final String TAG = "Checks";

    public final int kind;

    private Checks() {
        this(0);
    }

    /** A check of the given kind, handed on as a value (e.g. to a TrackedTask or a listener). */
    public Checks(int kind) {
        this.kind = kind;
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

    /** A required value was null: stops with the message. */
    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            reportNull(message);
        }
    }
}
