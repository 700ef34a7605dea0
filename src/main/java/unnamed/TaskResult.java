package unnamed;

/**
 * The outcome a ResultListener2 is told of.
 */
public interface TaskResult {
}
