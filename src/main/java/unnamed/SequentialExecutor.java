package unnamed;

import java.util.concurrent.Executor;

/**
 * Stand-in for the camera library's sequential executor.
 */
public interface SequentialExecutor extends Executor {
}
