package unnamed;

/**
 * A kind of value a TypedHolder holds (crypto copy), as its asElement() reads it back.
 */
public interface HeldElement {
}
