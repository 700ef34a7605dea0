package unnamed;

/**
 * A kind of value a TypedHolder holds (crypto copy), as its asItem() reads it back.
 */
public interface HeldItem {
}
