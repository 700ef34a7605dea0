package unnamed;

/**
 * Describes an ASN.1 element type (crypto copy): the type the element's factory is derived for.
 */
public class Descriptor {
    public Object type;
}
