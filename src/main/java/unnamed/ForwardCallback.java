package unnamed;

/**
 * Takes an event and hands it on to where it belongs.
 */
public interface ForwardCallback {
    void forwardTo(Object event);
}
