package unnamed;

/**
 * The outcome a TaskResultListener is told of.
 */
public interface TaskResult {
}
