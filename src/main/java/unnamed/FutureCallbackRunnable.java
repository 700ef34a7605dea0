/*
 * A Runnable that hands the result of a ListenableFuture to a SuspendContinuation, with kind
 * choosing between a blocking get and a read through FutureResults.getDone. run reads both final
 * fields once and makes at most one resumeWith or cancel call before returning. An exception can
 * escape instead: a RuntimeException or Error from get in kind 0, or an ExecutionException without
 * a cause in the other kinds.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Passes a future's outcome to a continuation. A value goes to resume, a failure cause is wrapped
 * in Failure, and cancellation calls cancel(null). Kind 0 waits inline, and other kinds read the
 * done future with FutureResults.getDone.
 */
public final class FutureCallbackRunnable implements Runnable {
    public final int kind;
    public final ListenableFuture future;
    public final SuspendContinuation callback;

    public FutureCallbackRunnable(ListenableFuture future, SuspendContinuation callback, int kind) {
        this.kind = kind;
        this.future = future;
        this.callback = callback;
    }

    @Override
    public final void run() {
        SuspendContinuation callback = this.callback;
        Future future = this.future;
        switch (this.kind) {
            case 0:
                {
                    // A cancelled future goes to cancel(null) without calling get, which would
                    // throw CancellationException.
                    if (!future.isCancelled()) {
                        boolean interrupted = false;
                        ExecutionException failure;
                        // Wait for the result uninterruptibly, restoring the interrupt flag afterwards
                        while (true) {
                            Object value;
                            try {
                                value = future.get();
                            } catch (InterruptedException e) {
                                interrupted = true;
                                // An interrupt only sets the local flag and retries get, so the
                                // wait goes on until the future completes.
                                continue;
                            } catch (ExecutionException e) {
                                if (interrupted) {
                                    Thread.currentThread().interrupt();
                                }
                                failure = e;
                                break;
                            } catch (RuntimeException | Error e) {
                                if (interrupted) {
                                    Thread.currentThread().interrupt();
                                }
                                throw e;
                            }
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                            callback.resumeWith(value);
                            return;
                        }
                        // A missing cause makes requireNonNull throw a NullPointerException before
                        // the callback is called.
                        Throwable cause = failure.getCause();
                        Objects.requireNonNull(cause);
                        callback.resumeWith(new Failure(cause));
                        return;
                    }
                    callback.cancel(null);
                    return;
                }
            default:
                // Every kind other than 0 takes this branch, and it checks cancellation first so
                // that getDone is never given a cancelled future.
                if (future.isCancelled()) {
                    callback.cancel(null);
                } else {
                    try {
                        callback.resumeWith(FutureResults.getDone(future));
                    } catch (ExecutionException e) {
                        Throwable cause = e.getCause();
                        // Same rule in this branch, but a missing cause throws a wrapper whose stack
                        // trace starts at the caller.
                        if (cause == null) {
                            ExceptionWrapper missing = new ExceptionWrapper();
                            ActionDispatcher2.sanitizeStackTrace(missing, ActionDispatcher2.class.getName());
                            throw missing;
                        }
                        // The cause reaches the continuation as a Failure value passed to
                        // resumeWith, not as a thrown exception.
                        callback.resumeWith(new Failure(cause));
                    }
                }
                return;
        }
    }
}
