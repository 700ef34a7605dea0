package unnamed;

import android.os.Looper;

/**
 * Checks that code meant for the main thread runs there.
 */
public final class ThreadGuard {
    private ThreadGuard() {
    }

    public static void checkMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
