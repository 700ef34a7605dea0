/*
 * Passes a failure cause to an ErrorHandler at most once: the first invoke atomically flips the
 * flag from 0 to 1, and every later or concurrent call finds it set and does nothing.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class InvokeOnceHandler extends BaseCoroutineState {
    public static final AtomicIntegerFieldUpdater INVOKED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(InvokeOnceHandler.class, "_invoked$volatile");
    private volatile int _invoked$volatile;

    public final ErrorHandler handler;

    @Override
    public final void invoke(Throwable cause) {
        if (INVOKED_UPDATER.compareAndSet(this, 0, 1)) {
            handler.handleError(cause);
        }
    }

    public InvokeOnceHandler(ErrorHandler handler) {
        this.handler = handler;
    }
}
