package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.concurrent.Executor;

/**
 * Camera helpers: the executor of the UI thread, and the check that a call runs on it.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static Executor mainExecutor(Context context) {
        return ContextCompat.getMainExecutor(context);
    }

    public static void ensureInitialized() {
        MainThreadUtils.checkMainThread();
    }
}
