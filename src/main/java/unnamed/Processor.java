package unnamed;

import java.util.ArrayDeque;

/**
 * The task a TaskCompletionHelper completes: it holds the result or the failure, and the listeners
 * waiting for it, which are handed the result once the task is complete.
 */
public final class Processor {
    public final Object lock = new Object();
    public boolean isComplete;
    public Object result;
    public Exception failure;
    public final ListenerQueue listenerQueue = new ListenerQueue();
    public final ListenerQueue listeners = listenerQueue;

    /** Completes the task with its result; a task completes only once. */
    public final void complete(Object value) {
        synchronized (lock) {
            if (isComplete) {
                throw new IllegalStateException("Task is already complete");
            }
            isComplete = true;
            result = value;
        }
        listeners.flush(this);
    }

    /** Completes the task with its result unless it is complete already. */
    public final boolean tryComplete(Object value) {
        synchronized (lock) {
            if (isComplete) {
                return false;
            }
            isComplete = true;
            result = value;
        }
        listeners.flush(this);
        return true;
    }

    /** Hands the result to the waiting listeners if the task is complete. */
    public final void notifyListeners() {
        synchronized (lock) {
            if (!isComplete) {
                return;
            }
        }
        listeners.flush(this);
    }

    /** The listeners waiting for a task, in the order they were added. */
    public static final class ListenerQueue {
        private final ArrayDeque<ListenerEntry> entries = new ArrayDeque<>();

        public final synchronized void add(ListenerEntry entry) {
            entries.add(entry);
        }

        /** Hands the task's result to each waiting listener once, and removes it. */
        public final void flush(Processor task) {
            while (true) {
                ListenerEntry entry;
                synchronized (this) {
                    entry = entries.poll();
                }
                if (entry == null) {
                    return;
                }
                entry.onComplete(task.result);
            }
        }
    }
}
