package unnamed;

/**
 * Stand-in for the camera library's future resolver under its shortened name: given the completer,
 * starts the work that completes it.
 */
public interface SafeFutureResolver {

    Object attachCompleter(SafeFutureCompleter completer);
}
