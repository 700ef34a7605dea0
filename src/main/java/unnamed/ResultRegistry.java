package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity results by key: the request code each key was launched with, the callback each key is
 * delivered to, the keys still waiting for their result, and results that arrived while no
 * callback was registered.
 */
public abstract class ResultRegistry {
    public final Map<Integer, String> keysByCode = new HashMap<>();
    public final Map<String, ChannelPair> callbacksByKey = new HashMap<>();
    public final ArrayList<String> launchedKeys = new ArrayList<>();
    public final Map<String, Object> parsedPendingResults = new HashMap<>();
    public final Map<String, Object> pendingResults = new HashMap<>();
}
