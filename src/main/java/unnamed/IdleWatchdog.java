package unnamed;

/**
 * Runs idleAction when no activity was reported on signal for timeoutMillis (its loop is
 * ActionDispatcher kind 2); running ends the loop.
 */
public final class IdleWatchdog {
    public final Object signal = new IdleSignal();
    public final long timeoutMillis;
    public final Object idleAction;
    public volatile boolean running;
    public Object pendingTask;

    public IdleWatchdog(long timeoutMillis, Runnable idleAction) {
        this.timeoutMillis = timeoutMillis;
        this.idleAction = idleAction;
    }
}
