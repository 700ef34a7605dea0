package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/**
 * How long an operation may take, the scheduler that watches the time, and where its tasks go.
 */
public class TimeoutConfig {
    public final long timeoutNanos;
    public final ScheduledExecutorService scheduler;
    public final TaskSink sink;

    public TimeoutConfig(long timeoutNanos, ScheduledExecutorService scheduler, TaskSink sink) {
        this.timeoutNanos = timeoutNanos;
        this.scheduler = scheduler;
        this.sink = sink;
    }
}
