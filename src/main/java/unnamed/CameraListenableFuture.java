package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * Stands in for the camera library's listenable future (ListenableFuture): a Future that runs
 * each listener given to addListener on its executor once it is done.
 */
public interface CameraListenableFuture extends Future {
    void addListener(Runnable listener, Executor executor);
}
