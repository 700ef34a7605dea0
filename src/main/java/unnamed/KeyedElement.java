package unnamed;

/**
 * An ASN.1 element with its key (crypto copy; members still to be written).
 */
public class KeyedElement {
}
