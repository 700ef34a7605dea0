package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.TimeoutException;

/**
 * Run when the wait for future has taken delay milliseconds: kind 0 fails the completer with a
 * TimeoutException, kind 1 completes it with null; then the future is cancelled.
 */
public final class TimeoutRunnable implements Runnable {
    public final FutureCompleter completer;
    public final ListenableFuture future;
    public final long delay;
    public final int kind;

    public TimeoutRunnable(FutureCompleter completer, ListenableFuture future, long delay) {
        this(completer, future, delay, 0);
    }

    public TimeoutRunnable(FutureCompleter completer, ListenableFuture future, long delay, int kind) {
        this.completer = completer;
        this.future = future;
        this.delay = delay;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            completer.setValue(null);
        } else {
            completer.setException(new TimeoutException("Future[" + future + "] is not done within " + delay + " ms."));
        }
        future.cancel(true);
    }
}
