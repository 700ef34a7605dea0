package unnamed;

/**
 * Binds ASN.1 elements (crypto copy).
 */
public interface ElementBinder {
}
