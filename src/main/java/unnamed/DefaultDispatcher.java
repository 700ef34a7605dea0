package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The shared background dispatcher; its one daemon thread also resumes delayed continuations.
 */
public final class DefaultDispatcher extends CoroutineDispatcherBase implements DelayedDispatcher {
    public static final DefaultDispatcher instance = new DefaultDispatcher();

    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "DefaultDispatcher");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void dispatch(ChainableOperator context, Runnable runnable) {
        executor.execute(runnable);
    }

    @Override
    public void scheduleResume(long delayMillis, SuspendContinuation continuation) {
        ScheduledFuture<?> future = executor.schedule(() -> continuation.resumeUndispatched(this, kotlin.Unit.INSTANCE), delayMillis, TimeUnit.MILLISECONDS);
        continuation.invokeOnCancellation(new CancelHandlerAdapter(0, new DisposeHandle(future)));
    }
}
