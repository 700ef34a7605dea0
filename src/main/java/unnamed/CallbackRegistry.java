package unnamed;

import java.util.ArrayList;

public class CallbackRegistry implements ListenerRegistrar
{
    public final ArrayList listeners;
    public final RegistryHost host;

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
