/*
 * Animator listener that settles an AnimatedPanel's state when its show or hide animation ends,
 * and ignores the end that follows a cancel.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ShowHideAnimatorListener extends AnimatorListenerAdapter {
    public final AnimatedPanel owner;
    public boolean cancelled;

    public ShowHideAnimatorListener(AnimatedPanel panel) {
        super();
        this.cancelled = false;
        this.owner = panel;
    }

    @Override  // android.animation.AnimatorListenerAdapter
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override  // android.animation.AnimatorListenerAdapter
    public final void onAnimationEnd(Animator animator) {
        // Android calls onAnimationEnd after onAnimationCancel, so the flag swallows that one end
        // and is reset for the next run.
        if(this.cancelled) {
            this.cancelled = false;
            return;
        }
        AnimatedPanel panel = this.owner;
        // An end value of exactly 0 sets both animationState and setState to 0. Any other value
        // sets state 2 and redraws hostView. The animated value must be a Float, or the cast
        // throws.
        if(((float)(((Float)panel.visibilityAnimator.getAnimatedValue()))) == 0.0f) {
            panel.animationState = 0;
            panel.setState(0);
            return;
        }
        panel.animationState = 2;
        panel.hostView.invalidate();
    }
}
