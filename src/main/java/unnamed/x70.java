package unnamed;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/** Stands in for the camera library's future helpers (Futures), with the two that are called. */
public final class x70 {
    private x70() {
    }

    /** The chain that runs step on executor once input succeeded, and then completes. */
    public static FutureChain runAfter(FutureChain input, RemoteTask step, Executor executor) {
        FutureChain next = new FutureChain();
        input.addListener(() -> {
            try {
                input.get();
                step.execute();
                next.result.complete(null);
            } catch (ExecutionException e) {
                next.result.completeExceptionally(e.getCause());
            } catch (Exception e) {
                next.result.completeExceptionally(e);
            }
        }, executor);
        return next;
    }

    /** A future that already holds the list. */
    public static CameraListenableFuture immediateFuture(List list) {
        return new CompletedFuture(0, list);
    }

    /** The chain that completes as the completer-backed future does. */
    public static FutureChain chainOf(SafeFuture future) {
        FutureChain chain = new FutureChain();
        future.addListener(() -> {
            if (future.error != null) {
                chain.result.completeExceptionally(future.error);
            } else if (future.cancelled) {
                chain.result.cancel(false);
            } else {
                chain.result.complete(future.value);
            }
        });
        return chain;
    }

    /** The loader-callback role: the failure it was told of. */
    public Throwable failure;

    public void onFailed(Throwable error) {
        this.failure = error;
    }
}
