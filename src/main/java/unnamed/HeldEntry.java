package unnamed;

/**
 * A kind of value a TypedHolder holds (crypto copy), as its asEntry() reads it back.
 */
public interface HeldEntry {
}
