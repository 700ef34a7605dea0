package unnamed;

/**
 * The task a TaskCompletionHelper completes: its result or failure, set once under lock, and the
 * listeners told once it is complete.
 */
public final class Processor {
    public final Object lock = new Object();
    public boolean isComplete;
    public Object result;
    public Exception failure;
    public final ListenerQueue listeners = new ListenerQueue();

    /** Completes the task with the result; a task completes only once. */
    public void complete(Object result) {
        synchronized (lock) {
            if (isComplete) {
                throw new IllegalStateException("Task is already complete");
            }
            isComplete = true;
            this.result = result;
        }
        listeners.flush(this);
    }

    /** Hands the task to its waiting listeners once it is complete; before that they wait. */
    public void notifyListeners() {
        synchronized (lock) {
            if (!isComplete) {
                return;
            }
        }
        listeners.flush(this);
    }

    /** Completes the task with the result unless it is complete already; true when it did. */
    public boolean tryComplete(Object result) {
        synchronized (lock) {
            if (isComplete) {
                return false;
            }
            isComplete = true;
            this.result = result;
        }
        listeners.flush(this);
        return true;
    }
}
