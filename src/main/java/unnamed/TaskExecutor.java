package unnamed;

/**
 * An executor of background tasks.
 */
public class TaskExecutor {
}
