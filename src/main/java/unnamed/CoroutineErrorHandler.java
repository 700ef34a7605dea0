package unnamed;

/**
 * The context element that takes a coroutine's uncaught exception.
 */
public interface CoroutineErrorHandler {
    void handleException(Throwable exception);
}
