package unnamed;

public class TimeoutConfig {
    public long timeoutNanos;
    public ScheduledExecutorService scheduler;
    public TaskSink sink;
}
