package unnamed;

/**
 * Told of an error of what it observes.
 */
public interface ErrorObserver {
    void onError(Throwable error);
}
