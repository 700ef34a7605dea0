package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects submitted tasks and runs them on its executor.
 */
public class TaskSink {
    public final TaskExecutor executor;
    public final List<TrackedTask> tasks = new ArrayList<>();

    public TaskSink(TaskExecutor executor) {
        this.executor = executor;
    }

    public synchronized void submit(TrackedTask task) {
        tasks.add(task);
        executor.execute(task);
    }
}
