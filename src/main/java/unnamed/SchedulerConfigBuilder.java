package unnamed;

/**
 * The clock a scheduler configuration measures its delays with.
 */
public final class SchedulerConfigBuilder {
    public long getTime() {
        return System.currentTimeMillis();
    }
}
