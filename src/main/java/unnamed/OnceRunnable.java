package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs its delegate at most once: running and cancelling both take it, whichever comes first.
 */
public final class OnceRunnable implements Runnable {
    public final AtomicReference<Runnable> delegate;

    public OnceRunnable(Runnable delegate) {
        this.delegate = new AtomicReference<>(delegate);
    }

    @Override
    public void run() {
        Runnable runnable = delegate.getAndSet(null);
        if (runnable != null) {
            runnable.run();
        }
    }
}
