/*
 * Static wrappers over android.os.Trace that take the id or value first and the section name
 * second, the reverse of the platform's argument order.
 */
package unnamed;

import android.os.Trace;

public abstract class TraceHelper {
    public static void beginAsyncSection(int trackingId, String section) {
        Trace.beginAsyncSection(section, trackingId);
    }

    public static void endAsyncSection(int trackingId, String section) {
        Trace.endAsyncSection(section, trackingId);
    }

    public static boolean isTracing() {
        return Trace.isEnabled();
    }

    public static void setCounter(int value, String section) {
        Trace.setCounter(section, value);
    }
}
