/*
 * Adds observer to the registry's provider list b when an event brings the lifecycle up to the
 * target state in the event field, and removes it on the matching downward event or on ON_DESTROY.
 * Each add or plain remove runs the registry's runnable a.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class LifecycleObserverAdapter implements q61 {
    public final fd1 registry;
    public final l61 event;
    public final vd1 observer;

    public LifecycleObserverAdapter(fd1 menuHostHelper, l61 event, vd1 observer) {
        this.registry = menuHostHelper;
        this.event = event;
        this.observer = observer;
    }

    @Override
    public final void b(t61 source, k61 event) {
        k61 hostEvent;
        k61 removeEvent;
        fd1 menuHostHelper = this.registry;
        menuHostHelper.getClass();
        Runnable onInvalidateMenu = menuHostHelper.a;
        CopyOnWriteArrayList providers = menuHostHelper.b;
        k61.Companion.getClass();
        vd1 lifecycleObserverTarget = this.observer;
        l61 lifecycleState = this.event;
        // Ordinals 2, 3 and 4 map to ON_CREATE, ON_START and ON_RESUME. Any other ordinal gives
        // null, so no event adds.
        int ordinal = lifecycleState.ordinal();
        if (ordinal == 2) {
            hostEvent = k61.ON_CREATE;
        } else if (ordinal == 3) {
            hostEvent = k61.ON_START;
        } else if (ordinal == 4) {
            hostEvent = k61.ON_RESUME;
        } else {
            hostEvent = null;
        }
        if (event == hostEvent) {
            providers.add(lifecycleObserverTarget);
            onInvalidateMenu.run();
        } else if (event == k61.ON_DESTROY) {
            // ON_DESTROY is handled before the downward check, through the registry's own b method
            // instead of a plain list remove.
            menuHostHelper.b(lifecycleObserverTarget);
        } else {
            // The downward pairs are 2 to ON_DESTROY, 3 to ON_STOP and 4 to ON_PAUSE. For example,
            // with ordinal 3, ON_START adds and ON_STOP removes.
            int ordinal2 = lifecycleState.ordinal();
            if (ordinal2 == 2) {
                removeEvent = k61.ON_DESTROY;
            } else if (ordinal2 == 3) {
                removeEvent = k61.ON_STOP;
            } else if (ordinal2 != 4) {
                removeEvent = null;
            } else {
                removeEvent = k61.ON_PAUSE;
            }
            if (event == removeEvent) {
                providers.remove(lifecycleObserverTarget);
                onInvalidateMenu.run();
            }
        }
    }
}
