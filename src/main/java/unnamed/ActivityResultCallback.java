package unnamed;

/**
 * A step whose outcome completes the completer it is given (the same as FutureResolver).
 */
public interface ActivityResultCallback extends FutureResolver {
}
