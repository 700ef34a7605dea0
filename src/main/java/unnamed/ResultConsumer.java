package unnamed;

/**
 * Receives result values one at a time through accept.
 */
public interface ResultConsumer {
    void accept(Object value);

    /**
     * Returns the context that these results belong to.
     */
    ChainableOperator getContext();

    /** Resumes with a result, as accept takes it. */
    default void resumeWith(Object result) {
        accept(result);
    }
}
