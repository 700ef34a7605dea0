package unnamed;

/**
 * An element bound to a key, with the factory derived for it.
 */
public class KeyedElement implements Element {
    public ElementKey key;
    public ElementFactory value;
}
