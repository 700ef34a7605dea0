package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Listener of a future's cancellation: marks the shared flag so that the queued work (MultiTask2
 * kind 13) no longer runs.
 */
public final class CancelRunnable implements Runnable {
    public final AtomicBoolean cancelled;
    public final int kind;

    public CancelRunnable(AtomicBoolean cancelled, int kind) {
        this.cancelled = cancelled;
        this.kind = kind;
    }

    @Override
    public void run() {
        cancelled.set(true);
    }
}
