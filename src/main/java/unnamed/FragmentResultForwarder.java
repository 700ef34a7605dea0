/*
 * Forwards each deliver call to the ResultLauncher held in the shared AtomicReference, reading it
 * anew every time; while the reference is empty, the input is dropped and
 * MultiTypeFactory.throwIllegalState is called with a message instead.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class FragmentResultForwarder
        extends ResultLauncher {
    public final AtomicReference fragmentRef;

    public FragmentResultForwarder(AtomicReference fragmentRef) {
        this.fragmentRef = fragmentRef;
    }

    @Override
    public final void deliver(Object input) {
        ResultLauncher fragment = (ResultLauncher) fragmentRef.get();
        if (fragment != null) {
            fragment.deliver(input);
        } else {
            MultiTypeFactory.throwIllegalState("Operation cannot be started before fragment is in created state");
        }
    }
}
