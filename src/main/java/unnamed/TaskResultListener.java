/*
 * Callback that receives a TaskResult through its single method.
 */
package unnamed;

public interface TaskResultListener {
    void onResult(TaskResult result);
}
