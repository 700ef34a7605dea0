package unnamed;

import java.util.ArrayDeque;

/**
 * Runs its tasks one after another: queue holds the waiting tasks, workerRunningState is 4 while a
 * worker drains them and 1 when idle, and workerRunCount counts the workers started.
 */
public final class SerialTaskExecutor {
    public final ArrayDeque queue = new ArrayDeque();
    public int workerRunningState = 1;
    public long workerRunCount;
}
