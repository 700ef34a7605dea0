package unnamed;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The app's error log: each report goes to logcat and is kept, with its time, in history.
 */
public final class Log3 {
    public static final ArrayList entries = new ArrayList();
    public static final ArrayList listeners = new ArrayList();
    public static final ArrayList handlers = new ArrayList();
    public static final ArrayList messages = new ArrayList();
    public static final ArrayList<String> history = new ArrayList<>();

    private Log3() {
    }

    public static void error(String tag, String method, Throwable e) {
        report(tag, method, e, null, false);
    }

    /** Logs the error with its data; send marks a report that is also meant for the server log. */
    public static void report(String tag, String method, Throwable e, String data, boolean send) {
        String text = method + (data != null ? " (" + data + ")" : "") + ": " + e;
        Log.e(tag, text, e);
        synchronized (history) {
            history.add(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault()).format(new Date())
                    + " " + tag + " " + text + (send ? " [send]" : ""));
        }
    }

    public static void exception(String tag, String method, Throwable e) {
        report(tag, method, e, null, false);
    }

    public static void log(String tag, String method, Throwable e) {
        report(tag, method, e, null, false);
    }

    public static void logError(String tag, String method, Throwable e) {
        report(tag, method, e, null, false);
    }

    public static void logException(String tag, String method, Throwable e) {
        report(tag, method, e, null, false);
    }

    public static void warn(String tag, String method, Throwable e) {
        Log.w(tag, method, e);
    }
}
