package unnamed;

/**
 * Completes the work it was handed.
 */
public interface Completer {
    void complete();
}
