package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Animator listener that, on every frame, passes the animated fraction to its TabIndicatorLayout
 * so the indicator is placed between the start and end views.
 */
public final class TransitionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TabIndicatorLayout owner;
    public final View startView;
    public final View endView;

    public TransitionUpdateListener(TabIndicatorLayout owner, View startView, View endView) {
        this.owner = owner;
        this.startView = startView;
        this.endView = endView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        View view = this.startView;
        this.owner.updateIndicatorForOffset(view, this.endView, valueAnimator.getAnimatedFraction());
    }
}
