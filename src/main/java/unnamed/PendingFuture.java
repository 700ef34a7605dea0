package unnamed;

import androidx.concurrent.futures.AbstractResolvableFuture;

/**
 * A future completed from outside by set or setException; only the first completion counts.
 */
public class PendingFuture extends AbstractResolvableFuture<Object> implements AsyncResult<Object> {
    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
}
