package unnamed;

import android.os.Looper;

/**
 * Stand-in for the camera library's thread checks under its shortened name: r insists on the main
 * thread.
 */
public final class em2 {
    private em2() {
    }

    public static void r() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
