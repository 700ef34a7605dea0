package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A view of a result that cannot cancel it: cancelling the view leaves the wrapped result
 * running; listeners and reads go to the wrapped result.
 */
public final class FutureWrapper implements AsyncResult<Object> {
    public final AsyncResult delegate;

    public FutureWrapper(AsyncResult delegate) {
        this.delegate = delegate;
    }

    public static AsyncResult wrap(AsyncResult future) {
        return future.isDone() ? future : new FutureWrapper(future);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        delegate.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.get(timeout, unit);
    }
}
