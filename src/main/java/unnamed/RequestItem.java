package unnamed;

/**
 * An item a ListenerRegistrar keeps.
 */
public class RequestItem {
}
