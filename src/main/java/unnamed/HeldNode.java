package unnamed;

/**
 * A kind of value a TypedHolder holds (crypto copy), as its asNode() reads it back.
 */
public interface HeldNode {
}
