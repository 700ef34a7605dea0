/*
 * Switches layout suppression on a ViewGroup across a transition's life: cancel and pause lift it,
 * and resume sets it again. The paused flag lets end skip lifting when the transition ends while
 * paused, because pause already lifted it. End always removes this listener.
 */
package unnamed;

import android.view.ViewGroup;

public final class ViewGroupTransitionListener extends TransitionAdapter {

    public final ViewGroup group;
    public boolean paused = false;

    public ViewGroupTransitionListener(final ViewGroup group) {
        this.group = group;
    }

    @Override
    public void onTransitionCancel() {
        ViewUtils.suppressLayout(group, false);
    }

    @Override
    public void onTransitionPause(final Transition transition) {
        ViewUtils.suppressLayout(group, false);
        paused = true;
    }

    @Override
    public void onTransitionResume() {
        ViewUtils.suppressLayout(group, true);
        paused = false;
    }

    @Override
    public void onTransitionEnd(final Transition transition) {
        if (!paused) {
            ViewUtils.suppressLayout(group, false);
        }
        transition.removeListener(this);
    }
}
