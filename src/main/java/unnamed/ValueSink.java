package unnamed;

/**
 * Turns a value into a future result, asynchronously.
 */
public interface ValueSink {
    AsyncResult applyAsync(Object value);
}
