package unnamed;

/**
 * The completion of a coroutine started undispatched; it tells whether the thread context
 * installed for it must still be restored.
 */
public final class ContinuationHandle {
    public Object savedContext;
    public Object savedOldValue;

    /**
     * True when nothing else restored the thread context yet; clears the saved state.
     */
    public boolean clearThreadContext() {
        boolean pending = savedContext == null;
        savedContext = null;
        savedOldValue = null;
        return pending;
    }
}
