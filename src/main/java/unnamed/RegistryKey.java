package unnamed;

import java.util.concurrent.Executor;

/**
 * Where an observer of the quirk settings is told of them: at once, on the thread that changes
 * them.
 */
public final class RegistryKey implements Executor {
    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
