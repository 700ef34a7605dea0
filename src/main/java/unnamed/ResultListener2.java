package unnamed;

/**
 * Single-method callback that is handed one TaskResult per call.
 */
public interface ResultListener2 {
    void onResult(TaskResult result);
}
