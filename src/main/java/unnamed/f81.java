package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * Stands in for the camera library's listenable future (ListenableFuture): a Future whose
 * listeners a(...) runs on their executors once it is done.
 */
public interface f81 extends Future {
    void a(Runnable listener, Executor executor);
}
