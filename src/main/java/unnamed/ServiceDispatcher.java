package unnamed;

import java.util.HashMap;

/**
 * Dispatches service holders: keeps the state each holder was last put in.
 */
public class ServiceDispatcher {
    public final HashMap<ServiceHolder, Integer> states = new HashMap<>();

    public synchronized void dispatch(ServiceHolder holder, int state) {
        states.put(holder, state);
    }
}
