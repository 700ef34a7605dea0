package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.TimeoutException;

/**
 * Run when the wait for future has taken delay milliseconds: the completer fails with a
 * TimeoutException and the future is cancelled.
 */
public final class TimeoutRunnable implements Runnable {
    public final FutureCompleter completer;
    public final ListenableFuture future;
    public final long delay;

    public TimeoutRunnable(FutureCompleter completer, ListenableFuture future, long delay) {
        this.completer = completer;
        this.future = future;
        this.delay = delay;
    }

    @Override
    public void run() {
        completer.setException(new TimeoutException("Future[" + future + "] is not done within " + delay + " ms."));
        future.cancel(true);
    }
}
