package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.concurrent.Executor;

/**
 * The UI thread: whether the caller runs on it, and an executor that runs there.
 */
public final class MainThreadUtils {
    private MainThreadUtils() {
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void checkMainThread() {
        if (!isMainThread()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }

    /** Posts the runnable to the UI thread. */
    public static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static Executor mainThreadExecutor(Context context) {
        return ContextCompat.getMainExecutor(context);
    }
}
