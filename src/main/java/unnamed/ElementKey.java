package unnamed;

/**
 * The key of an ASN.1 element (crypto copy).
 */
public class ElementKey {
}
