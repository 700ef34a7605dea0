package unnamed;

/**
 * Shared reporting helpers. The log... / warn / info / report / error style members write the text
 * to the Android log and return; the members named after a failure (throw..., fail..., ...Error
 * for a state or argument, rethrowing) raise the exception their name gives, so a caller never
 * goes on past them.
 * An instance hands an event to a listener (see Invoke).
 */
public final class Report implements com.gardaria.android.libutility.events.EventHandler<Object, Object> {
    private static final String TAG = "Gardaria";

    /** Which event an instance hands on (see Invoke). */
    private final int _id;

    public Report(int id) {
        _id = id;
    }

    /**
     * Hands an event to one listener. 17: a MoveSense moving change (args: Boolean moving).
     */
    @Override
    public void Invoke(Object listener, Object sender, Object args) {
        switch (_id) {
            case 17:
                ((com.gardaria.protocols.Inertial.MoveSense.IMovingChangedListener) listener).OnMovingChanged(sender, (Boolean) args);
                break;
            default:
                throw new UnsupportedOperationException("event " + _id);
        }
    }

    private static void log(int level, String message, Throwable t) {
        String m = message == null ? "null" : message;
        if (t != null)
            m = m + "\n" + android.util.Log.getStackTraceString(t);
        android.util.Log.println(level, TAG, m);
    }

    // ---- logging, the caller goes on ----

    public static void Write(String message) { log(android.util.Log.INFO, message, null); }
    public static void info(String message) { log(android.util.Log.INFO, message, null); }
    public static void log(String message) { log(android.util.Log.INFO, message, null); }
    public static void logMessage(String message) { log(android.util.Log.INFO, message, null); }
    public static void warn(String message) { log(android.util.Log.WARN, message, null); }
    public static void logWarning(String message) { log(android.util.Log.WARN, message, null); }
    public static void logOutOfRange(String message) { log(android.util.Log.WARN, message, null); }
    public static void logInvalidArgument(String message) { log(android.util.Log.WARN, message, null); }
    public static void e(String message) { log(android.util.Log.ERROR, message, null); }
    public static void r(String message) { log(android.util.Log.ERROR, message, null); }
    public static void t(String message) { log(android.util.Log.ERROR, message, null); }
    public static void Error(String message) { log(android.util.Log.ERROR, message, null); }
    public static void error(String message) { log(android.util.Log.ERROR, message, null); }
    public static void error(String message, Throwable t) { log(android.util.Log.ERROR, message, t); }
    public static void logError(String message) { log(android.util.Log.ERROR, message, null); }
    public static void logError(String message, Throwable t) { log(android.util.Log.ERROR, message, t); }
    public static void report(String message) { log(android.util.Log.ERROR, message, null); }
    public static void report(String message, Throwable t) { log(android.util.Log.ERROR, message, t); }

    // ---- failures, the caller does not go on ----

    public static void throwIllegalArgument(String message) { throw new IllegalArgumentException(message); }
    public static void argumentError(String message) { throw new IllegalArgumentException(message); }
    public static void fail() { throw new IllegalArgumentException(); }
    public static void fail(String message) { throw new IllegalArgumentException(message); }
    public static void failWith(String message) { throw new IllegalArgumentException(message); }
    public static void throwIllegalState(String message) { throw new IllegalStateException(message); }
    public static void stateError() { throw new IllegalStateException(); }
    public static void ThrowError(String message) { throw new IllegalStateException(message); }
    public static void failure(String message, Throwable cause) { throw new IllegalStateException(message, cause); }
    public static void throwException(String message) { throw new RuntimeException(message); }
    public static void reportError() { throw new IllegalStateException(); }
    public static void reportError(String message) { throw new IllegalStateException(message); }
    public static void reportCorruption(String message) { throw new IllegalStateException(message); }
}
