package unnamed;

/**
 * The key a coroutine context element is found under.
 */
public interface ValueProvider {
}
