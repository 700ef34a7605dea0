package unnamed;

/**
 * Binds ASN.1 elements (crypto copy): gives the element bound to the binder's key.
 */
public interface ElementBinder {
    Element bind(Element element);
}
