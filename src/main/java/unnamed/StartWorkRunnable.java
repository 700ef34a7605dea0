package unnamed;

/**
 * Stand-in for the work library's start-work task: the processor it
 * starts work on.
 */
public final class StartWorkRunnable {
    public final Object processor;

    public StartWorkRunnable(WorkProcessor processor) {
        this.processor = processor;
    }
}
