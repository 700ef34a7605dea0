package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * What is known of one opened camera: the callbacks that want each capture result of its
 * session, and on which executor.
 */
public class CameraSessionInfo {
    public final Map<CaptureWaitCallback, Executor> sessionCallbacks = new ConcurrentHashMap<>();

    public void addSessionCaptureCallback(Executor executor, CaptureWaitCallback callback) {
        sessionCallbacks.put(callback, executor);
    }

    public void removeSessionCaptureCallback(CaptureWaitCallback callback) {
        sessionCallbacks.remove(callback);
    }

    /** Hands a capture result to every registered callback on its executor. */
    public void deliverCaptureResult(Object result) {
        for (Map.Entry<CaptureWaitCallback, Executor> entry : sessionCallbacks.entrySet()) {
            final CaptureWaitCallback callback = entry.getKey();
            entry.getValue().execute(() -> callback.onCaptureCompleted(result));
        }
    }
}
