package unnamed;

/**
 * What a payment result check acts on: opened when the result allows going on, reset otherwise.
 */
public interface ResultTarget {

    void reset();

    void open();
}
