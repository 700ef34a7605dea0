package unnamed;

import java.util.ArrayDeque;

/**
 * The listeners waiting for a task to complete; flush hands them the task, each once.
 */
public final class ListenerQueue {
    public final ArrayDeque<h10> queue = new ArrayDeque<>();

    public void add(h10 listener) {
        synchronized (queue) {
            queue.add(listener);
        }
    }

    public void flush(Processor task) {
        while (true) {
            h10 listener;
            synchronized (queue) {
                listener = queue.poll();
            }
            if (listener == null) {
                return;
            }
            listener.accept(task);
        }
    }
}
