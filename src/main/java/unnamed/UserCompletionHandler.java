package unnamed;

/**
 * Generic completion handler.
 *
 * <p>This completion handler dispatches the throwables to its {@link #callback}.
 */
public final class UserCompletionHandler implements ErrorHandler {
    /** The callback that is to be invoked when this handler completes. */
    public final ResolverCache callback;

    /**
     * Constructs a new completion handler.
     *
     * @param callback the callback that is to be invoked on completion
     */
    public UserCompletionHandler(final ResolverCache callback) {
        super();
        this.callback = callback;
    }

    /**
     * Every throwable goes to the callback as it is; nothing is caught or filtered here.
     */
    @Override
    public final void handleError(Throwable throwable) {
        ((ResolverCache)this.callback).handle(throwable);
    }

    @Override
    public final String toString() {
        // Built from the callback's simple class name and this handler's hex address, e.g. for log
        // output.
        return "InternalCompletionHandler.UserSupplied[" + callback.getClass().getSimpleName() + "@" + FieldModulus.hexAddress(this) + "]";
    }
}
