package unnamed;

/**
 * Receives the result of a launched request (for example an activity result).
 */
public interface Hasher {
    void onResult(Object result);
}
