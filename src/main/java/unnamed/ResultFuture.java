package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * A future that runs listeners (on their executor) once it is done.
 */
public interface ResultFuture extends Future {
    void addListener(Runnable listener, Executor executor);
}
