/*
 * Wraps a Processor completion source and exposes three ways to finish it: setResult, trySetResult
 * and setException. Any later completion after the first is ignored by setException.
 */
package unnamed;

public final class TaskCompletionHelper {
    public final Processor completionSource = new Processor();

    public TaskCompletionHelper(final Converter converter) {
        // The converter receives a listener bound to this helper: when it fires, the task is over.
        converter.convert(new CompletionListener(null, new Runnable() {
            @Override
            public void run() {
                TaskCompletionHelper.this.trySetResult(null);
            }
        }));
    }

    public final void setResult(final Object result) {
        this.completionSource.complete(result);
    }

    public final void setException(final Exception exception) {
        final Processor completionSource = this.completionSource;
        Checks.checkNotNull(exception, "Exception must not be null");
        // The flag is checked and set under the source's lock, so only the first completion stores
        // a failure, and later calls return without notifying anyone.
        synchronized (completionSource.lock) {
            if (completionSource.isComplete) {
                return;
            }
            completionSource.isComplete = true;
            completionSource.failure = exception;
        }
        // Listeners are flushed after the lock is released.
        completionSource.listeners.flush(completionSource);
    }

    public final void trySetResult(final Object result) {
        this.completionSource.tryComplete(result);
    }

    public TaskCompletionHelper() {
    }
}
