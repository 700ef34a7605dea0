package unnamed;

/**
 * A kind of value a TypedHolder holds (crypto copy), as its asPayload() reads it back.
 */
public interface HeldPayload {
}
