package unnamed;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.HashSet;

public class CallbackRegistry implements ListenerRegistrar
{
    public final ArrayList listeners;
    public final RegistryHost host;
    /** The camera callbacks registered, and the executor each runs on. */
    public final HashSet callbacks = new HashSet();
    public final ArrayMap executors = new ArrayMap();

    public CallbackRegistry(final RegistryHost host) {
        this.listeners = new ArrayList();
        this.host = host;
    }

    @Override
    public final void addListener(final RequestItem requestItem) {
        // Kept in insertion order; nothing here removes entries or rejects duplicates.
        this.listeners.add(requestItem);
    }

    public MultiRoleHolder createObserver(final RequestSource source) {
        return new MultiRoleHolder(5, new TokenRequester(source));
    }
}
