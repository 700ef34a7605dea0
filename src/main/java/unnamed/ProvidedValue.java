package unnamed;

/**
 * An element of a coroutine context, itself a context holding only itself.
 */
public interface ProvidedValue extends ChainableOperator {
}
