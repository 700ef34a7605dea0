package unnamed;

import java.util.concurrent.Executor;

/** Stands in for the camera library's direct executor: runs each task at once on the caller's thread. */
public final class cd0 implements Executor {
    public static final cd0 INSTANCE = new cd0();

    @Override
    public final void execute(Runnable command) {
        command.run();
    }
}
