package unnamed;

/**
 * The location API a listener registration is made with; unregister drops the listener of key.
 */
public interface ListenerApi {
    void unregister(ListenerToken key, int methodKey);
}
