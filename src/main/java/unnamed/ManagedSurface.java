package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A surface whose users are counted; terminationFuture completes once it is closed and no longer
 * used. The counts of all such surfaces are kept for the debug log.
 */
public class ManagedSurface {
    public static final AtomicInteger totalCount = new AtomicInteger(0);
    public static final AtomicInteger usedCount = new AtomicInteger(0);

    public final Object lock = new Object();
    public final Future<?> terminationFuture;
    public boolean closed;
    public int useCount;

    public ManagedSurface(Future<?> terminationFuture) {
        this.terminationFuture = terminationFuture;
        totalCount.incrementAndGet();
    }

    public void logCounts(int total, int used, String message) {
        LogUtil.debug("DeferrableSurface", message + "[total_surfaces=" + total + ", used_surfaces=" + used + "](" + this + "}");
    }
}
