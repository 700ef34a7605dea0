package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A scheduled run and the flag that tells it it has been cancelled.
 */
public class SecurityCounter {
    public final AtomicBoolean cancelled;
    public final ScheduledFuture future;

    public SecurityCounter(AtomicBoolean cancelled, ScheduledFuture future) {
        this.cancelled = cancelled;
        this.future = future;
    }
}
