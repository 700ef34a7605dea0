/*
 * Finishes a view's animator-driven change once its animator ends: the container's pending
 * transition for the view is ended, and the view's final state is applied on pop runs or when the
 * operation's a field equals 3. Afterwards effectOperation is passed to c on its c.a, and the end
 * is logged.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public final class AnimationEndListener extends AnimatorListenerAdapter {

    public final androidx.fragment.app.e effectOperation;
    public final ViewGroup container;
    public final boolean isPop;
    public final androidx.fragment.app.d0 operation;
    public final View view;

    public AnimationEndListener(ViewGroup container, View view, boolean isPop, androidx.fragment.app.d0 operation, androidx.fragment.app.e effectOperation) {
        this.container = container;
        this.view = view;
        this.isPop = isPop;
        this.operation = operation;
        this.effectOperation = effectOperation;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Calling getClass makes a null animator throw NullPointerException here, before any state
        // is changed.
        animator.getClass();
        ViewGroup container = this.container;
        View view = this.view;
        container.endViewTransition(view);
        boolean isPop = this.isPop;
        androidx.fragment.app.d0 operation = this.operation;
        if (isPop || operation.a == 3) {
            int finalState = operation.a;
            view.getClass();
            BaseEquality.applyState(finalState, view, container);
        }
        androidx.fragment.app.e effectOperation = this.effectOperation;
        effectOperation.c.a.c(effectOperation);
        // Level 2 is Android's VERBOSE level, so this message is written only when verbose
        // FragmentManager logging is on.
        if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Animator from operation " + operation + " has ended.");
        }
    }
}
