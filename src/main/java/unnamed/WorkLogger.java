package unnamed;

import android.util.Log;

/**
 * The log of the background-work and camera code: one shared logger that writes what is at or
 * above its level (android.util.Log levels) to logcat. Work tags carry the "WM-" prefix.
 */
public class WorkLogger {
    private static final String PREFIX = "WM-";
    private static final int MAX_TAG_LENGTH = 23;
    private static volatile WorkLogger instance;

    public int level;

    public WorkLogger(int level) {
        this.level = level;
    }

    public static WorkLogger get() {
        if (instance == null) {
            synchronized (WorkLogger.class) {
                if (instance == null) {
                    instance = new WorkLogger(Log.INFO);
                }
            }
        }
        return instance;
    }

    /** The tag with the work prefix, cut to the 23 characters logcat allows. */
    public static String tagWithPrefix(String tag) {
        final StringBuilder sb = new StringBuilder(MAX_TAG_LENGTH);
        sb.append(PREFIX);
        sb.append(tag.length() >= MAX_TAG_LENGTH - PREFIX.length() ? tag.substring(0, MAX_TAG_LENGTH - PREFIX.length()) : tag);
        return sb.toString();
    }

    public void debug(String tag, String message) {
        if (level <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }

    public void info(String tag, String message) {
        if (level <= Log.INFO) {
            Log.i(tag, message);
        }
    }

    public void warn(String tag, String message) {
        if (level <= Log.WARN) {
            Log.w(tag, message);
        }
    }

    public void error(String tag, String message) {
        if (level <= Log.ERROR) {
            Log.e(tag, message);
        }
    }

    public void error(String tag, String message, Throwable error) {
        if (level <= Log.ERROR) {
            Log.e(tag, message, error);
        }
    }
}
