package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import de.sellanix.Taris.BaseLibrary.R;

/**
 * Screen transitions from API 34 on, and a view's bounds in screen coordinates.
 */
public final class TransitionHelper {

    /**
     * Kind 0 is the opening transition, kind 1 the closing one; both slide as the screens did
     * before API 34 through overridePendingTransition.
     */
    public static void applyTransition(Activity activity, int kind) {
        activity.overrideActivityTransition(kind == 0 ? Activity.OVERRIDE_TRANSITION_OPEN : Activity.OVERRIDE_TRANSITION_CLOSE,
                R.anim.slide_in_left, R.anim.anim_left);
    }

    public static void getBoundsOnScreen(View view, Rect rect) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
