package unnamed;

/**
 * A kind of value a TypedHolder holds (crypto copy), as its asRecord() reads it back.
 */
public interface HeldRecord {
}
