package unnamed;

import android.os.Handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The connections of a client, by key, and the handler their results are handled on.
 */
public class ApiConnectionManager {
    public final Map<ApiKey, ApiConnection> connections = new ConcurrentHashMap<>();
    public final Handler handler;

    public ApiConnectionManager(Handler handler) {
        this.handler = handler;
    }
}
