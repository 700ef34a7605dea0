/*
 * Runs a TaskDispatcher2 callback once an animator ends, after a debug log line; start, repeat and
 * cancel do nothing.
 */
package unnamed;

import android.animation.Animator;

public final class ScreenFlashListener implements Animator.AnimatorListener {

    public final TaskDispatcher2 callback;
    public ScreenFlashListener(TaskDispatcher2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {}
    @Override
    public final void onAnimationStart(Animator animation) {}
    @Override
    public final void onAnimationCancel(Animator animation) {}
    /**
     * Android also calls onAnimationEnd after a cancel, so the callback runs for cancelled
     * animations too.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        CameraLog.debug("ScreenFlashView", "ScreenFlash#apply: onAnimationEnd");
        this.callback.run();
    }
}
