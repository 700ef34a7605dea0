package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The future handed out for a FutureCompleter: it completes when the completer sets a value or an
 * error, and cancelling it tells the completer.
 */
public class CameraFuture implements AsyncResult<Object> {
    public final FutureCompleter completer;
    public final InnerFuture inner = new InnerFuture();

    public CameraFuture(FutureCompleter completer) {
        this.completer = completer;
    }

    public boolean setException(Throwable throwable) {
        return inner.setException(throwable);
    }

    /** Fails the future, as when its completer is lost. */
    public boolean fail(Throwable throwable) {
        return inner.setException(throwable);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean cancelled = inner.cancel(mayInterruptIfRunning);
        if (cancelled && completer != null) {
            completer.tag = null;
            completer.completerRef = null;
            PendingFuture delegate = completer.delegate;
            if (delegate != null) {
                delegate.set(null);
            }
        }
        return cancelled;
    }

    @Override
    public boolean isCancelled() {
        return inner.isCancelled();
    }

    @Override
    public boolean isDone() {
        return inner.isDone();
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return inner.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return inner.get(timeout, unit);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        inner.addListener(listener, executor);
    }

    @Override
    public String toString() {
        return "CameraFuture[" + inner + "]";
    }
}
