package unnamed;

import java.io.Closeable;

/**
 * Runs the blocks of a coroutine context on some thread.
 */
public abstract class CoroutineDispatcherBase implements Closeable {
    public abstract void dispatch(ChainableOperator context, Runnable runnable);

    @Override
    public void close() {
    }
}
