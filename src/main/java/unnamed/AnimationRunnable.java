/*
 * Runs one of two animation actions for the object passed as `operation`, and chooses between them
 * by which constructor built the task. Kind 0 hands the container and transition to
 * `runTransition` on the `TransitionSupport` read from the operation. Any other kind scans the
 * operation's `TransitionEntry` list. If some entry is no longer seeking, it completes at once
 * through `runOnTransitionEnd`. If the list is empty or every entry is seeking, it calls
 * `animateToStart`. Every path returns the shared `VoidResult.INSTANCE`.
 */
package unnamed;

import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public final class AnimationRunnable extends AbstractTask implements Func0 {
   /**
    * Set only by the constructors: the (operation, container, transition) order gives 0 and the
    * (operation, transition, container) order gives 1. In `get`, 0 selects the transition branch
    * and any other value selects the seek-check branch.
    */
   public final int kind;
   public final androidx.fragment.app.g operation;
   public final ViewGroup container;
   public final Object transition;

   /**
    * Builds the seek-check task (kind 1); only the parameter order tells it apart from the other
    * constructor.
    */
   public AnimationRunnable(androidx.fragment.app.g operation, Object transition, ViewGroup container) {
      super(0);
      this.kind = 1;
      this.operation = operation;
      this.transition = transition;
      this.container = container;
   }

   /**
    * Builds the plain transition task (kind 0).
    */
   public AnimationRunnable(androidx.fragment.app.g operation, ViewGroup container, Object transition) {
      super(0);
      this.kind = 0;
      this.operation = operation;
      this.container = container;
      this.transition = transition;
   }

   @Override
   public final Object get() {
      int kind = this.kind;
      VoidResult result = VoidResult.INSTANCE;
      ViewGroup container = this.container;
      Object transition = this.transition;
      androidx.fragment.app.g operation = this.operation;
      switch (kind) {
         case 0:
            TransitionSupport support = operation.f;
            support.runTransition(container, transition);
            return result;
         default:
            ArrayList transitions = operation.c;
            TransitionSupport transitionSupport = operation.f;
            // Animate back to the start only if every entry is still seeking
            allSeeking: {
               if (!transitions.isEmpty()) {
                  int size = transitions.size();
                  int index = 0;
                  Object element;
                  do {
                     // Running past the last index means no entry stopped the loop, so every entry
                     // is seeking and control jumps to the animate-to-start path.
                     if (index >= size) {
                        break allSeeking;
                     }

                     element = transitions.get(index);
                     ++index;
                  } while (((TransitionEntry)element).state.seeking);

                  if (FragmentManager.isLoggingEnabled(2)) {
                     Log.v("FragmentManager", "Completing animating immediately");
                  }

                  // The signal is cancelled as soon as `runOnTransitionEnd` returns, matching the
                  // "completing immediately" log above.
                  androidx.core.os.CancellationSignal signal = new androidx.core.os.CancellationSignal();
                  transitionSupport.runOnTransitionEnd(
                          ((TransitionEntry)transitions.get(0)).state.target,
                          transition,
                          signal,
                          new ChangeTask(29, operation)
                  );
                  signal.cancel();
                  return result;
               }
            }

            if (FragmentManager.isLoggingEnabled(2)) {
               Log.v("FragmentManager", "Animating to start");
            }

            Object pendingTransition = operation.q;
            // `getClass()` throws NullPointerException when the value is null, so a null value
            // fails here instead of inside `animateToStart`.
            pendingTransition.getClass();
            transitionSupport.animateToStart(pendingTransition, new TaskRunnable(23, operation, container));
            return result;
      }
   }
}
