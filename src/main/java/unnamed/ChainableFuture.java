package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future that can be chained further (transformed, given callbacks). Unless it wraps another
 * future, it owns a completer (attached once) through which it is completed, and delegate is the
 * future that completer completes.
 */
public abstract class ChainableFuture implements AsyncResult<Object> {
    public final AsyncResult delegate;
    public FutureCompleter completer;

    protected ChainableFuture() {
        FutureCompleter futureCompleter = new FutureCompleter();
        CameraFuture future = new CameraFuture(futureCompleter);
        futureCompleter.completerRef = future;
        futureCompleter.delegate = new CancellationFuture();
        futureCompleter.tag = new CompatHolder(29, this).attachCompleter(futureCompleter);
        this.delegate = future;
    }

    protected ChainableFuture(AsyncResult delegate) {
        this.delegate = delegate;
    }

    /** The given future as a ChainableFuture: itself when it is one, else a view of it. */
    public static ChainableFuture from(AsyncResult future) {
        if (future instanceof ChainableFuture) {
            return (ChainableFuture) future;
        }
        return new ChainableFuture(future) {
        };
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return delegate.isCancelled();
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

    @Override
    public void addListener(Runnable listener, Executor executor) {
        delegate.addListener(listener, executor);
    }
}
