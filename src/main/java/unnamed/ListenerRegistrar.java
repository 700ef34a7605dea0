package unnamed;

/**
 * Takes request items to hand on later.
 */
public interface ListenerRegistrar {
    void addListener(RequestItem requestItem);
}
