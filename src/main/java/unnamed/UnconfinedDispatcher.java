package unnamed;

/**
 * Runs each block at once on the calling thread.
 */
public final class UnconfinedDispatcher extends CoroutineDispatcherBase {
    public static final UnconfinedDispatcher instance = new UnconfinedDispatcher();

    @Override
    public void dispatch(ChainableOperator context, Runnable runnable) {
        runnable.run();
    }
}
