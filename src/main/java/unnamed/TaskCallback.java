package unnamed;

/**
 * A task handed to the runners; its work is in execute.
 */
public interface TaskCallback extends RemoteTask {
}
