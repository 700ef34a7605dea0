package unnamed;

/**
 * Receives one result.
 */
public interface ResultListener<T> {
    void accept(T value);
}
