package unnamed;

/**
 * Work posted to run later.
 */
public interface PendingTask {
    void execute();
}
