package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the camera library's immediate future: done from the start, kind 0 with a value,
 * kind 1 failed with a Throwable. NULL_FUTURE is the one holding null.
 */
public final class CompletedFuture implements CameraListenableFuture {
    public static final CompletedFuture NULL_FUTURE = new CompletedFuture(0, null);

    public final int kind;
    public final Object value;

    public CompletedFuture(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void addListener(Runnable listener, Executor executor) {
        executor.execute(listener);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final boolean isDone() {
        return true;
    }

    @Override
    public final Object get() throws ExecutionException {
        if (this.kind == 1) {
            throw new ExecutionException((Throwable) this.value);
        }
        return this.value;
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws ExecutionException {
        return get();
    }
}
