package unnamed;

/**
 * Tags a completer that waits for a session update id until its listener is registered.
 */
public final class SessionUpdateResolver {
    private SessionUpdateResolver() {
    }
}
