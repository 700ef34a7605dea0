package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A result that arrives later: a future that also runs listeners once it is done.
 */
public interface AsyncResult<V> extends ListenableFuture<V> {
}
