package unnamed;

/**
 * Turns an input into a result that completes later.
 */
public interface AsyncTransform {
    AsyncResult apply(Object input);
}
