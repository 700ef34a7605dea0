package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * Finishes a fragment animator: ends the view transition, applies the final state when needed,
 * then reports the effect as complete.
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {

    public final androidx.fragment.app.e effectOperation;
    public final ViewGroup container;
    public final boolean isPop;
    public final androidx.fragment.app.d0 operation;
    public final View view;

    public AnimationEndListener(ViewGroup viewGroup, View view, boolean z, androidx.fragment.app.d0 d0Var, androidx.fragment.app.e eVar) {
        this.container = viewGroup;
        this.view = view;
        this.isPop = z;
        this.operation = d0Var;
        this.effectOperation = eVar;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Throws NullPointerException on a null animator.
        animator.getClass();
        ViewGroup viewGroup = this.container;
        View view = this.view;
        // Ends the transition first, so the container no longer keeps the view held for drawing
        // while the final state is applied.
        viewGroup.endViewTransition(view);
        boolean z = this.isPop;
        androidx.fragment.app.d0 operation = this.operation;
        if (z || operation.a == 3) {
            int i2 = operation.a;
            view.getClass();
            BaseEquality.applyState(i2, view, viewGroup);
        }
        androidx.fragment.app.e eVar = this.effectOperation;
        // Completion is reported after the state change, even when no state was applied.
        eVar.c.a.c(eVar);
        if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Animator from operation " + operation + " has ended.");
        }
    }
}
