package unnamed;

/**
 * Starts work whose outcome completes the given completer; the returned object describes the
 * work for the completer's toString.
 */
public interface FutureResolver {
    Object attachCompleter(FutureCompleter completer);
}
