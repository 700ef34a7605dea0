package unnamed;

import java.util.concurrent.Executor;

/**
 * Where a camera's availability callbacks are run.
 */
public interface CameraHost extends Executor {
}
