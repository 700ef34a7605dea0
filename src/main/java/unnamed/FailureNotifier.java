package unnamed;

/**
 * Tells a failure that found no free permit: it is logged.
 */
public class FailureNotifier implements Runnable {
    public final Counter counter;
    public final Throwable error;

    public FailureNotifier(Counter counter, Throwable error) {
        this.counter = counter;
        this.error = error;
    }

    @Override
    public void run() {
        Report.report("image request failed without a free permit", error);
    }
}
