package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The states of all cameras, by camera, guarded by lock.
 */
public final class StateTracker {
    public final Object lock = new Object();
    public final Map<Object, StateValue> cameraStates = new HashMap<>();
}
