package unnamed;

/**
 * Takes one item handed over by a reader or relay.
 */
public interface Intercepted {
    void apply(Object value);
}
