package unnamed;

/**
 * Takes three values at once; ButtonRowBinder gets two texts and the layout the row goes in.
 */
public interface TriConsumer {
    void accept(Object first, Object second, Object third);
}
