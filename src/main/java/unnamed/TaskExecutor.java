package unnamed;

import java.util.concurrent.Executor;

/**
 * An executor of background tasks: it runs each task on the calling thread. Tasks handed over
 * with a log tag go to StringUtils' background runner.
 */
public class TaskExecutor implements Executor {
    @Override
    public void execute(Runnable task) {
        task.run();
    }

    public static void execute(RemoteTask task, String tag, String method) {
        StringUtils.runInBackground(task, tag, method);
    }
}
