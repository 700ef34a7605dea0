package unnamed;

import android.view.ViewGroup;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Holds the default transition and the per-thread map of running transitions
 * used when a scene change is set up on a scene root.
 */
public abstract class TransitionManagerCompat {
    public static final BaseWrapper defaultTransition;
    public static final ThreadLocal runningTransitionsHolder;
    public static final ArrayList pendingTransitions;

    static {
        BaseWrapper transitionSet = new BaseWrapper();
        // With playTogether false, the three transitions run one after another in the order added.
        transitionSet.playTogether = false;
        transitionSet.addTransition(new FadeTransition(2));
        transitionSet.addTransition(new BoundsChangeTransition());
        transitionSet.addTransition(new FadeTransition(1));
        defaultTransition = transitionSet;
        // Each thread gets its own map of running transitions.
        runningTransitionsHolder = new ThreadLocal<>();
        pendingTransitions = new ArrayList<>();
    }

    /**
     * Returns the current thread's map of running transitions, creating it if needed.
     */
    public static ValueStore getRunningTransitions() {
        ThreadLocal holder = runningTransitionsHolder;
        // The map is held only weakly. Once collected, a fresh empty map replaces it.
        Reference runningTransitionsReference = (WeakReference) holder.get();
        if (runningTransitionsReference != null) {
            ValueStore transitions = (ValueStore) runningTransitionsReference.get();
            if (transitions != null) {
                return transitions;
            }
        }
        ValueStore transitions = new ValueStore(0);
        holder.set(new WeakReference<>(transitions));
        return transitions;
    }

    /**
     * Pauses the transitions running on the scene root, captures the start values
     * of the given transition and exits the current scene if one is set.
     */
    public static void sceneChangeSetup(ViewGroup sceneRoot, SceneTransition transition) {
        ArrayList runningTransitions = (ArrayList) getRunningTransitions().get(sceneRoot);
        // Every transition already running on this root is paused before the new one captures its
        // values.
        if (runningTransitions != null && runningTransitions.size() > 0) {
            int size = runningTransitions.size();
            int i = 0;
            while (i < size) {
                Object runningTransition = runningTransitions.get(i);
                i++;
                ((SceneTransition) runningTransition).pause(sceneRoot);
            }
        }
        // A null transition skips the capture but still reaches the scene exit check.
        if (transition != null) {
            transition.captureValues(sceneRoot, true);
        }
        // Returns early when the scene root has no tag under this key.
        if (sceneRoot.getTag(2131297118) == null) {
            return;
        }
        SceneCallbacks.exitCurrentScene();
    }
}
