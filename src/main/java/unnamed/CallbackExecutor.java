package unnamed;

import java.util.concurrent.Executor;

/**
 * The executor a camera capture's callbacks run on.
 */
public interface CallbackExecutor extends Executor {
}
