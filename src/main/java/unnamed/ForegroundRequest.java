package unnamed;

/**
 * The work of a setForegroundAsync call: run on the executor TaskRunner is given, unless the
 * request was cancelled first (MultiTask2 kind 13).
 */
public interface ForegroundRequest {
    void run();
}
