package unnamed;

/**
 * A listener that is registered with the location API under a name (see ListenerRegistration).
 */
public interface ListenerCallback {
}
