package unnamed;

/**
 * Makes ASN.1 elements (crypto copy): a factory for one element type, from which factories for
 * other types are derived.
 */
public class ElementFactory {
    public final Object type;

    public ElementFactory(Object type) {
        this.type = type;
    }

    /** A factory like this one for the given type. */
    public ElementFactory derive(StringUtils type) {
        return new ElementFactory(type);
    }
}
