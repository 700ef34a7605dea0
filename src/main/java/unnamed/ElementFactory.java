package unnamed;

/**
 * Makes ASN.1 elements (crypto copy; members still to be written).
 */
public class ElementFactory {
}
