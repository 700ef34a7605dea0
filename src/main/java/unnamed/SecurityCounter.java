package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A scheduled job that can be called off: the flag it checks, and its future.
 */
public final class SecurityCounter {
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public ScheduledFuture future;
}
