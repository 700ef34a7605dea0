package unnamed;

import java.util.ArrayDeque;

/**
 * The listeners waiting for a task to complete; flush hands them the task's result, each once.
 */
public final class ListenerQueue {
    public final ArrayDeque<ListenerEntry> queue = new ArrayDeque<>();

    public void add(ListenerEntry listener) {
        synchronized (queue) {
            queue.add(listener);
        }
    }

    public void flush(Processor task) {
        while (true) {
            ListenerEntry listener;
            synchronized (queue) {
                listener = queue.poll();
            }
            if (listener == null) {
                return;
            }
            listener.onComplete(task.result);
        }
    }
}
