package unnamed;

import android.os.Handler;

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
}
