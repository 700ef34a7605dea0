/*
 * Adapts a plain Executor for coroutine dispatch. dispatch runs tasks on it, scheduleResume
 * schedules delayed resumes when it is a ScheduledExecutorService, and close shuts it down when it
 * is an ExecutorService. When the executor rejects a task, the job in the context is cancelled and
 * the work moves elsewhere: dispatched tasks go to the unconfined dispatcher and delays go to the
 * default dispatcher. Equality and hashing follow the identity of the wrapped executor.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorDispatcher extends CoroutineDispatcherBase implements DelayedDispatcher {
    public final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
        Method method = ReflectionCache.removeOnCancelMethod;
        try {
            ScheduledThreadPoolExecutor scheduled = executor instanceof ScheduledThreadPoolExecutor ? (ScheduledThreadPoolExecutor)executor : null;
            if (scheduled != null) {
                Method removeOnCancel = ReflectionCache.removeOnCancelMethod;
                if (removeOnCancel != null) {
                    // Calls the cached reflective method with true only when the method is
                    // present. Any failure is swallowed, so construction never throws here.
                    removeOnCancel.invoke(scheduled, Boolean.TRUE);
                }
            }
        } catch (Throwable throwable) {
        }
    }

    @Override
    public final void close() {
        ExecutorService executorService = this.executor instanceof ExecutorService ? (ExecutorService)this.executor : null;
        if (executorService != null) {
            executorService.shutdown();
        }
    }

    @Override
    public final void dispatch(ChainableOperator context, Runnable runnable) {
        try {
            this.executor.execute(runnable);
            return;
        }
        catch (RejectedExecutionException rejectedExecutionException) {
            // The rejection is kept as the cause, so a handler of the cancellation can still see
            // why it happened.
            CancellationException cancellation = new CancellationException("The task was rejected");
            cancellation.initCause(rejectedExecutionException);
            JobHandle job = (JobHandle)context.resolveWith(JobKey.KEY);
            if (job != null) {
                job.cancel(cancellation);
            }
            // The runnable still runs after the job is cancelled, through the unconfined
            // dispatcher.
            UnconfinedDispatcher.instance.dispatch(context, runnable);
            return;
        }
    }

    @Override
    public final boolean equals(Object object) {
        // Two dispatchers are equal only when they wrap the very same executor instance, which
        // matches the identity-based hashCode.
        return object instanceof ExecutorDispatcher && ((ExecutorDispatcher)object).executor == this.executor;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.executor);
    }

    @Override
    public final void scheduleResume(long delayMillis, SuspendContinuation cancellableContinuation) {
        ScheduledExecutorService service = this.executor instanceof ScheduledExecutorService ? (ScheduledExecutorService)this.executor : null;
        ScheduledFuture<?> scheduledFuture = null;
        if (service != null) {
            DiffDispatchTask runnable = new DiffDispatchTask(16, this, cancellableContinuation);
            ChainableOperator chainableOperator = cancellableContinuation.getContext();
            try {
                scheduledFuture = service.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
            }
            catch (RejectedExecutionException rejectedExecutionException) {
                CancellationException cancellation = new CancellationException("The task was rejected");
                cancellation.initCause(rejectedExecutionException);
                JobHandle job = (JobHandle)chainableOperator.resolveWith(JobKey.KEY);
                if (job != null) {
                    job.cancel(cancellation);
                }
            }
        }
        // A scheduled future is cancelled through the continuation's cancellation handler. When
        // the executor cannot schedule, or rejected the task, the delay falls back to the default
        // dispatcher.
        if (scheduledFuture != null) {
            cancellableContinuation.invokeOnCancellation(new CancelHandlerAdapter(0, new DisposeHandle(scheduledFuture)));
            return;
        }
        DefaultDispatcher.instance.scheduleResume(delayMillis, cancellableContinuation);
    }

    @Override
    public final String toString() {
        return this.executor.toString();
    }
}
