package unnamed;

/**
 * A factory which always returns {@code null}.
 */
public final class NullStoreFactory implements StoreFactory {
    @Override
    public final KeyValueStore create(CameraUseCase x, int size) {
        // Callers must handle the null store; x and size are ignored.
        return null;
    }
}
