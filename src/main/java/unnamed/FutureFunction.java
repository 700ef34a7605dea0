package unnamed;

/**
 * Turns a value into the future of the next step of a chain.
 */
public interface FutureFunction {
    ResultFuture applyAsync(Object arg);
}
