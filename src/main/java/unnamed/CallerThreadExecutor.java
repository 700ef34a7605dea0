package unnamed;

import java.util.concurrent.Executor;

/** Stands in for the camera library's direct executor: runs each task at once on the caller's thread. */
public final class CallerThreadExecutor implements Executor {
    public static final CallerThreadExecutor INSTANCE = new CallerThreadExecutor();

    @Override
    public final void execute(Runnable command) {
        command.run();
    }
}
