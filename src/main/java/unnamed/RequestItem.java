package unnamed;

/**
 * An item registered with a CallbackRegistry; the registry only keeps it, in the order added.
 */
public interface RequestItem {
}
