package unnamed;

/**
 * A state a capture result reports; UNKNOWN where the result says nothing.
 */
public enum ResultType {
    UNKNOWN
}
