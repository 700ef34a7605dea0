package unnamed;

/**
 * Starts work whose outcome the given completer reports; returns a label of the work.
 */
public interface CompleterAttacher {
    Object provideSurface(FutureCompleter completer);
}
