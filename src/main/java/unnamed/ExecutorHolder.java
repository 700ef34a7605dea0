package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The executor task listeners run on by default: the main thread.
 */
public final class ExecutorHolder {
    public static final TaskExecutor DEFAULT = new TaskExecutor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable task) {
            handler.post(task);
        }
    };
}
