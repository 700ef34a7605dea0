/*
 * Placeholder handle: dispose does nothing, a always returns false, getParent returns null, and a
 * shared static INSTANCE is provided.
 */
package unnamed;

public final class NonDisposableHandle implements Disposable, CancellationLink {
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override
    public final void dispose() {
    }

    @Override
    public final boolean a(Throwable cause) {
        return false;
    }

    @Override
    public final CoroutineJob getParent() {
        return null;
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }
}
