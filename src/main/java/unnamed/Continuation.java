package unnamed;

/**
 * A suspended computation waiting for its result: resumeWith hands the value (or a Failure) in.
 */
public interface Continuation {
    void resumeWith(Object result);

    ChainableOperator getContext();
}
