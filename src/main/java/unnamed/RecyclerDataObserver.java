/*
 * Relays adapter change callbacks according to kind. Kind 0 wraps a ChangeTarget and turns every
 * range callback into notifyChanged(true) via dispatchDeferred. Kind 1 wraps a RecyclerView and
 * records each range callback as an op in the view's update queue, scheduling one update per
 * batch. Every other kind calls handleChange on a ChangeReceiver, and onChanged acts only for kind
 * 1. The target's type must match kind, as each branch casts it.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class RecyclerDataObserver extends AdapterChangeObserver {
    public final int kind;
    public final Object target;

    public RecyclerDataObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void dispatchDeferred() {
        switch (this.kind) {
            case 0:
                ((ChangeTarget) this.target).notifyChanged(true);
                return;
            case 1:
                RecyclerView recyclerView = (RecyclerView) this.target;
                recyclerView.h(null);
                recyclerView.Z2.f = true;
                recyclerView.U(true);
                if (!recyclerView.g.hasPending()) {
                    recyclerView.requestLayout();
                    return;
                }
                return;
            default:
                ((ChangeReceiver) this.target).handleChange();
                return;
        }
    }

    @Override
    public final void onItemRangeChanged(int i, int i2, Object obj) {
        Object obj2 = this.target;
        switch (this.kind) {
            case 0:
                dispatchDeferred();
                return;
            case 1:
                RecyclerView recyclerView = (RecyclerView) obj2;
                recyclerView.h(null);
                UpdateOpQueue updateQueue = recyclerView.g;
                updateQueue.getClass();
                // A count below 1 returns early, so an empty range neither changes opTypes nor
                // schedules an update.
                if (i2 < 1) {
                    return;
                }
                ((ArrayList) updateQueue.pendingOps).add(updateQueue.obtainOp(obj, 4, i, i2));
                // opTypes gathers each op type seen as a bit, with change 4, insert 1, remove 2
                // and move 8, so an insert followed by a remove leaves 3.
                updateQueue.opTypes |= 4;
                // Only the op that brings the list to one entry calls scheduleUpdate; ops added
                // while earlier ones are still queued join that batch, e.g. three inserts in a row
                // schedule once.
                if (((ArrayList) updateQueue.pendingOps).size() == 1) {
                    scheduleUpdate();
                    return;
                }
                return;
            default:
                ((ChangeReceiver) obj2).handleChange();
                return;
        }
    }

    @Override
    public final void onItemRangeInserted(int i, int i2) {
        switch (this.kind) {
            case 0:
                dispatchDeferred();
                return;
            case 1:
                RecyclerView recyclerView = (RecyclerView) this.target;
                recyclerView.h(null);
                UpdateOpQueue updateQueue = recyclerView.g;
                updateQueue.getClass();
                if (i2 < 1) {
                    return;
                }
                ((ArrayList) updateQueue.pendingOps).add(updateQueue.obtainOp(null, 1, i, i2));
                // Insert ops carry no payload, passing null where onItemRangeChanged passes its
                // payload object.
                updateQueue.opTypes |= 1;
                if (((ArrayList) updateQueue.pendingOps).size() == 1) {
                    scheduleUpdate();
                    return;
                }
                return;
            default:
                ((ChangeReceiver) this.target).handleChange();
                return;
        }
    }

    @Override
    public final void onItemRangeMoved(int i, int i2) {
        switch (this.kind) {
            case 0:
                dispatchDeferred();
                return;
            case 1:
                RecyclerView recyclerView = (RecyclerView) this.target;
                recyclerView.h(null);
                UpdateOpQueue updateQueue = recyclerView.g;
                updateQueue.getClass();
                // Moves have no count check: a move between equal positions is dropped, and
                // otherwise a single op holds both positions as given.
                if (i == i2) {
                    return;
                }
                ((ArrayList) updateQueue.pendingOps).add(updateQueue.obtainOp(null, 8, i, i2));
                updateQueue.opTypes |= 8;
                if (((ArrayList) updateQueue.pendingOps).size() == 1) {
                    scheduleUpdate();
                    return;
                }
                return;
            default:
                ((ChangeReceiver) this.target).handleChange();
                return;
        }
    }

    @Override
    public final void onItemRangeRemoved(int i, int i2) {
        switch (this.kind) {
            case 0:
                dispatchDeferred();
                return;
            case 1:
                RecyclerView recyclerView = (RecyclerView) this.target;
                recyclerView.h(null);
                UpdateOpQueue updateQueue = recyclerView.g;
                updateQueue.getClass();
                // Removes follow the same count rule and batching as inserts.
                if (i2 < 1) {
                    return;
                }
                ((ArrayList) updateQueue.pendingOps).add(updateQueue.obtainOp(null, 2, i, i2));
                updateQueue.opTypes |= 2;
                if (((ArrayList) updateQueue.pendingOps).size() == 1) {
                    scheduleUpdate();
                    return;
                }
                return;
            default:
                ((ChangeReceiver) this.target).handleChange();
                return;
        }
    }

    @Override
    public void onChanged() {
        // Only kind 1 reacts: it requests a layout when the view's d_2 field is non-null and the
        // adapter it reads exists and returns true from canRestoreState.
        switch (this.kind) {
            case 1:
                RecyclerView recyclerView = (RecyclerView) this.target;
                if (recyclerView.d_2 != null) {
                    androidx.recyclerview.widget.c adapter = recyclerView.x;
                    if (adapter == null || !adapter.canRestoreState()) {
                        return;
                    }
                    recyclerView.requestLayout();
                    return;
                }
                return;
            default:
                return;
        }
    }

    // Posts the pending updates on the next animation frame when possible, otherwise relayouts.
    public void scheduleUpdate() {
        // The cast assumes kind 1; within this class the method is called only from the kind-1
        // branches above.
        RecyclerView recyclerView = (RecyclerView) this.target;
        if (RecyclerView.u3 && recyclerView.G && recyclerView.E) {
            recyclerView.postOnAnimation(recyclerView.n);
            return;
        }
        recyclerView.T = true;
        recyclerView.requestLayout();
    }
}
