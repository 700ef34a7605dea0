package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler camera callbacks run on, and a lazily made main-thread handler guarded by lock.
 */
public final class HandlerHolder {
    public final Object lock = new Object();
    public final Handler handler;
    public volatile Handler mainHandler;

    public HandlerHolder(Handler handler) {
        this.handler = handler;
    }

    /** A handler whose messages skip the vsync barrier, as posts from camera callbacks need. */
    public static Handler createHandler(Looper looper) {
        return Handler.createAsync(looper);
    }
}
