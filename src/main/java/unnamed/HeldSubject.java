package unnamed;

/**
 * A kind of value a TypedHolder holds (crypto copy), as its asSubject() reads it back.
 */
public interface HeldSubject {
}
