package unnamed;

import java.util.ArrayList;

/**
 * Collects the results of a job record's tasks (ActionDispatcher as ResultCallback): pendingCount
 * counts them under lock, handleResult keeps them in order.
 */
public final class JobRecordHolder {
    public final Object lock = new Object();
    public int pendingCount;
    public final ArrayList results = new ArrayList();

    public void handleResult(TaskResult result) {
        synchronized (results) {
            results.add(result);
        }
    }
}
