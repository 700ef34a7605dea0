package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the work library's processor under its shortened name: its lock, the listeners
 * told when work finishes and the worker wrappers of the work it runs, by work spec id.
 * startWork starts work, getWorkerWrapper finds a running wrapper, removeWorkerWrapper forgets it.
 */
public final class WorkProcessor {
    public static final String TAG = WorkLogger.tagWithPrefix("Processor");
    public final Object lock = new Object();
    public final ArrayList<ExecutionListener> executionListeners = new ArrayList<>();
    public final HashMap<String, WorkerWrapper> workerWrappers = new HashMap<>();

    /** Starts the token's work unless it already runs; true when started. */
    public boolean startWork(StartStopToken token, RuntimeExtras extras) {
        synchronized (lock) {
            String workSpecId = token.workId.workSpecId;
            if (workerWrappers.containsKey(workSpecId)) {
                WorkLogger.get().debug(TAG, "Work " + workSpecId + " is already enqueued for processing");
                return false;
            }
            workerWrappers.put(workSpecId, new WorkerWrapper(token.workId));
            return true;
        }
    }

    /** The wrapper running the work, or null. */
    public WorkerWrapper getWorkerWrapper(String workSpecId) {
        return workerWrappers.get(workSpecId);
    }

    /** Forgets the wrapper running the work; returns it, or null. */
    public WorkerWrapper removeWorkerWrapper(String workSpecId) {
        return workerWrappers.remove(workSpecId);
    }
}
