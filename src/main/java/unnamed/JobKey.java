package unnamed;

/**
 * The key a coroutine context keeps its exception handler under.
 */
public final class JobKey implements ValueProvider {
    public static final JobKey KEY = new JobKey();

    private JobKey() {
    }
}
