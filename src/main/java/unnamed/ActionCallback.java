package unnamed;

/**
 * Takes a value handed to it.
 */
public interface ActionCallback {
    void accept(Object value);
}
