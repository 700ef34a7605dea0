package unnamed;

import android.util.Log;

import de.sellanix.TarisMobile2.Application.DriverApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log: each report goes to logcat and is kept, with its time, in history; each line of
 * the history is also written to the day's log file in the files dir ("2026-12-17_log.txt"),
 * which the log upload (LogWebserviceWorker) sends.
 */
public final class AppLog {
    public static final ArrayList entries = new ArrayList();
    public static final ArrayList listeners = new ArrayList();
    public static final ArrayList handlers = new ArrayList();
    public static final ArrayList messages = new ArrayList();
    public static final ArrayList<String> history = new ArrayList<String>() {
        @Override
        public synchronized boolean add(String line) {
            DriverApplication app = AppContext.application;
            if (app != null) {
                File file = new File(app.getFilesDir(), new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + "_log.txt");
                try (FileWriter out = new FileWriter(file, true)) {
                    out.write(line + "\n");
                } catch (IOException e) {
                    Log.w("AppLog", "writeLog", e);
                }
            }
            return super.add(line);
        }
    };

    private AppLog() {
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
