package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Stands in for the camera library's future chain (FutureChain): a future completed from outside,
 * whose listeners run on their executors when it is done.
 */
public final class FutureChain implements CameraListenableFuture {
    public final CompletableFuture<Object> result = new CompletableFuture<>();

    /** A chain that completes as the given future does. */
    public static FutureChain from(CameraListenableFuture future) {
        if (future instanceof FutureChain) {
            return (FutureChain) future;
        }
        FutureChain chain = new FutureChain();
        future.addListener(() -> {
            try {
                chain.result.complete(future.get());
            } catch (ExecutionException e) {
                chain.result.completeExceptionally(e.getCause());
            } catch (Exception e) {
                chain.result.completeExceptionally(e);
            }
        }, CallerThreadExecutor.INSTANCE);
        return chain;
    }

    @Override
    public final void addListener(Runnable listener, Executor executor) {
        this.result.whenComplete((value, error) -> executor.execute(listener));
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return this.result.cancel(mayInterruptIfRunning);
    }

    @Override
    public final boolean isCancelled() {
        return this.result.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.result.isDone();
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return this.result.get();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.result.get(timeout, unit);
    }
}
