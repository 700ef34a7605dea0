package unnamed;

/**
 * Holds the listener a posted call is delivered to.
 */
public final class ListenerHolder {
    public final Object listener;

    public ListenerHolder(Object listener) {
        this.listener = listener;
    }
}
