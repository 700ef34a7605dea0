package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class FragmentResultForwarder
        extends ResultLauncher {
    public final AtomicReference fragmentRef;

    public FragmentResultForwarder(AtomicReference atomicReference) {
        fragmentRef = atomicReference;
    }

    @Override
    public final void deliver(Object obj) {
        // The reference is read on every delivery, so a fragment set later is picked up. If it is
        // still empty, the delivery is not queued.
        ResultLauncher fragment = (ResultLauncher) fragmentRef.get();
        if (fragment != null) {
            fragment.deliver(obj);
        } else {
            MultiTypeFactory.throwIllegalState("Operation cannot be started before fragment is in created state");
        }
    }
}
