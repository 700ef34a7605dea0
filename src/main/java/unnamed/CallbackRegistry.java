/*
 * Collects request items in an unsynchronized list in the order addListener receives them. It also
 * holds a callback set, an executor map and the host given at construction.
 */
package unnamed;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CallbackRegistry implements ListenerRegistrar
{
    public final ArrayList listeners;
    /** Camera capture callbacks, each with the executor it is called on. */
    public final Set callbacks = new HashSet();
    public final Map executors = new ArrayMap();
    public final RegistryHost host;

    public CallbackRegistry(final RegistryHost host) {
        this.listeners = new ArrayList();
        this.host = host;
    }

    @Override
    public final void addListener(final RequestItem requestItem) {
        // Duplicates are kept, since an ArrayList never rejects an element.
        this.listeners.add(requestItem);
    }

    public MultiRoleHolder createObserver(final RequestSource source) {
        // Each call builds a new holder around the source; nothing is stored in this registry.
        return new MultiRoleHolder(5, new TokenRequester(source));
    }
}
