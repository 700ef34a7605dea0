/*
 * Transition listener whose behaviour depends on kind. Kind 1 tracks starts and ends on the ik2
 * target, kind 2 calls E on the target when a transition ends, and kind 0 reacts to pause. Each
 * handler does nothing for kinds it does not list. On end, kinds 1 and 2 pass this listener to B
 * on the ended transition.
 */
package unnamed;

public final class TransitionSetListener extends TransitionAdapter {
    public final int kind;
    public ck2 target;

    public TransitionSetListener(ck2 transition, int i) {
        this.kind = i;
        this.target = transition;
    }

    @Override
    public void onTransitionStart(ck2 transition) {
        switch (this.kind) {
            case 1:
                ik2 group = (ik2) this.target;
                // V1 lets L run only on the first start since it was last cleared.
                if (!group.V1) {
                    group.L();
                    group.V1 = true;
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onTransitionEnd(ck2 transition) {
        switch (this.kind) {
            case 1:
                ik2 group = (ik2) this.target;
                // K1 drops on every end; only the end that brings it to zero clears V1 and calls
                // n, so L can run again at the next start.
                int i = group.K1 - 1;
                group.K1 = i;
                if (i == 0) {
                    group.V1 = false;
                    group.n();
                }
                transition.B(this);
                return;
            case 2:
                this.target.E();
                transition.B(this);
                return;
            default:
                return;
        }
    }

    @Override
    public void onTransitionPause(ck2 transition) {
        switch (this.kind) {
            case 0:
                ik2 group = (ik2) this.target;
                // Removes the paused transition from Z; if t then returns false, y is called with
                // CODE_22, C is set, and y is called with CODE_21, in that order.
                group.Z.remove(transition);
                if (!group.t()) {
                    group.y(group, TaximeterHubAdapter.CODE_22, false);
                    group.C = true;
                    group.y(group, TaximeterHubAdapter.CODE_21, false);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public TransitionSetListener() {
        // Uses kind 1 and leaves target null until it is assigned.
        this.kind = 1;
    }
}
