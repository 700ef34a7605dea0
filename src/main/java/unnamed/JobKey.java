package unnamed;

/**
 * The keys of a coroutine context: KEY for its exception handler, key for its job.
 */
public final class JobKey implements ValueProvider {
    public static final JobKey KEY = new JobKey();
    public static final JobKey key = new JobKey();

    private JobKey() {
    }
}
