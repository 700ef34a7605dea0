package unnamed;

/**
 * Describes an ASN.1 element type (crypto copy).
 */
public class Descriptor {
}
