package unnamed;

import java.util.concurrent.ScheduledFuture;

/**
 * Run when a future with a timeout finishes: the scheduled timeout is no longer needed and is
 * cancelled. kind 0 watches a ListenableFuture, 1 a camera future.
 */
public final class ScheduledCancelListener implements Runnable {
    public final ScheduledFuture timeout;
    public final int kind;

    public ScheduledCancelListener(ScheduledFuture timeout, int kind) {
        this.timeout = timeout;
        this.kind = kind;
    }

    @Override
    public void run() {
        timeout.cancel(false);
    }
}
