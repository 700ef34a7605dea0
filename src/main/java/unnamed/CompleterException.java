package unnamed;

/**
 * A failure reported through a future completer.
 */
public class CompleterException {
}
