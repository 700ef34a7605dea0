package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Passes a future's outcome to a continuation. A value goes to resume, a failure cause is wrapped
 * in FailureResult, and cancellation calls cancel(null). Kind 0 waits inline, and other kinds use
 * FutureUtils.getUninterruptibly.
 */
public final class FutureCallbackRunnable implements Runnable {
    public final int kind;
    public final ListenableFuture future;
    public final PendingContinuation callback;

    public FutureCallbackRunnable(ListenableFuture future, PendingContinuation callback, int kind) {
        this.kind = kind;
        this.future = future;
        this.callback = callback;
    }

    @Override
    public final void run() {
        PendingContinuation callback = this.callback;
        Future future = this.future;
        switch (this.kind) {
            case 0:
                {
                    // Cancellation is checked first, because get() on a cancelled future throws
                    // CancellationException instead of returning a result.
                    if (!future.isCancelled()) {
                        boolean interrupted = false;
                        ExecutionException failure;
                        // Wait for the result uninterruptibly, restoring the interrupt flag afterwards
                        while (true) {
                            Object value;
                            try {
                                value = future.get();
                            } catch (InterruptedException e) {
                                // An interrupt is swallowed and get() is retried. The flag is
                                // restored on every exit so callers still see it.
                                interrupted = true;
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
                            callback.resume(value);
                            return;
                        }
                        Throwable cause = failure.getCause();
                        // An ExecutionException without a cause throws NullPointerException here,
                        // so resume never gets a null failure.
                        Objects.requireNonNull(cause);
                        callback.resume(new FailureResult(cause));
                        return;
                    }
                    callback.cancel(null);
                    return;
                }
            default:
                if (future.isCancelled()) {
                    callback.cancel(null);
                } else {
                    try {
                        callback.resume(FutureUtils.getUninterruptibly(future));
                    } catch (ExecutionException e) {
                        Throwable cause = e.getCause();
                        // Same rule in this branch, but a missing cause throws
                        // MissingCauseException after its stack trace passes through
                        // StackTraces.sanitize.
                        if (cause == null) {
                            MissingCauseException missing = new MissingCauseException();
                            StackTraces.sanitize(missing, StackTraces.class.getName());
                            throw missing;
                        }
                        callback.resume(new FailureResult(cause));
                    }
                }
                return;
        }
    }
}
