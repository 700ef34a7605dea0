package unnamed;

/**
 * Owns a task and the executor it is handed to.
 */
public class TaskOwner {
    public Object executor;
    public Runnable task;
}
