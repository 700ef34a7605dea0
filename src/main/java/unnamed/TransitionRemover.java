/*
 * Listens for a scene transition to end. It then drops that transition from the
 * running-transitions list kept for the scene root and unregisters itself.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;

public final class TransitionRemover extends TransitionAdapter
{
    public final SceneTransitionListener sceneHolder;
    public final ValueStore runningTransitions;
    
    public TransitionRemover(final SceneTransitionListener sceneHolder, final ValueStore runningTransitions) {
        this.sceneHolder = sceneHolder;
        this.runningTransitions = runningTransitions;
    }
    
    @Override
    public final void onTransitionEnd(SceneTransition transition) {
        final ViewGroup sceneRoot = this.sceneHolder.sceneRoot;
        // Assumes a list was already stored for this scene root; a missing entry would throw
        // NullPointerException on the next line.
        final ArrayList list = (ArrayList) this.runningTransitions.get(sceneRoot);
        list.remove(transition);
        // Unregistering keeps this listener from firing for the same transition again.
        transition.removeListener(this);
    }
}
