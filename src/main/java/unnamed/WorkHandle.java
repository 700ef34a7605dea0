package unnamed;

/**
 * Starts the work with a given id (TaskRunnable kind 17).
 */
public interface WorkHandle {
    void startWork(String workSpecId);
}
