package unnamed;

/**
 * Receives a value: a result intent, a text, a flag or a server node.
 */
public interface LocationTarget {
    void apply(Object value);
}
