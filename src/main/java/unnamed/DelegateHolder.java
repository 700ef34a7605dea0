package unnamed;

import java.util.LinkedList;

/**
 * Receives the map view's lifecycle delegate once it is created: the delegate is stored, and the
 * lifecycle calls queued while it was missing run on it in order.
 */
public final class DelegateHolder {
    public final int kind;
    public final MapViewDelegate owner;

    public DelegateHolder(int kind, MapViewDelegate owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public void onDelegateCreated(StyledAttributes delegate) {
        MapViewDelegate owner = this.owner;
        owner.delegate = delegate;
        LinkedList pending = (LinkedList) owner.pendingListeners;
        if (pending != null) {
            while (!pending.isEmpty()) {
                ((PollableTask) pending.removeFirst()).reset();
            }
        }
        // The saved state has been handed to the delegate by the queued create call.
        owner.savedState = null;
    }
}
