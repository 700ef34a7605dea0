package unnamed;

import android.animation.ValueAnimator;

/**
 * Shows and hides a fast scroller: animationState 0 hidden, 1 showing, 2 shown, 3 hiding.
 */
public class ScrollbarController {
    public final ValueAnimator showHideAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
    public int animationState;
}
