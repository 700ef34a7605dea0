package unnamed;

/**
 * The shared future that is done at once with no value.
 */
public final class ImmediateFuture {
    public static final CameraFuture EMPTY = TeaCipher.immediateFuture(null);

    private ImmediateFuture() {
    }
}
