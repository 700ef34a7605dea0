package unnamed;

/**
 * A dispatcher that can resume a continuation after a delay in milliseconds.
 */
public interface DelayedDispatcher {
    void scheduleResume(long delayMillis, SuspendContinuation continuation);
}
