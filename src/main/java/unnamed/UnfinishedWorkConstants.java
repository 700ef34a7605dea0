/*
 * Holds the log tag built by WorkLogger.tagWithPrefix and a one-hour interval of 3,600,000
 * milliseconds.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class UnfinishedWorkConstants {
    public static final String TAG;
    public static final long INTERVAL_MS = TimeUnit.HOURS.toMillis(1);

    static {
        TAG = WorkLogger.tagWithPrefix("UnfinishedWorkListener");
    }
}
