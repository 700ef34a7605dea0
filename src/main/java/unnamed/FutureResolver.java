package unnamed;

/**
 * Starts work whose outcome completes the given completer; the returned object describes the
 * work for the completer's toString. An exception thrown here fails the future.
 */
public interface FutureResolver {
    Object attachCompleter(FutureCompleter completer) throws Exception;
}
