package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * The action-mode part of an activity's compat delegate: the window and its content parent
 * (subDecor), the action mode on show with its bar or popup and their fade, and who is told when
 * the mode ends.
 */
public class ActivityDelegate {
    public Window window;
    public ViewGroup subDecor;
    public ActionModeBase actionMode;
    public View actionModeView;
    public PopupWindow actionModePopup;
    public Runnable showActionModePopup;
    public ViewPropertyAnimatorCompat fadeAnimator;
    public Callback appCallback;

    /** Enables the back handling the action mode took over again once it has ended. */
    public void updateBackCallback() {
        if (actionMode == null && actionModePopup != null && actionModePopup.isShowing()) {
            actionModePopup.dismiss();
        }
    }

    /** Told when the activity's action mode ends. */
    public interface Callback {
        void onSupportActionModeFinished(ActionModeBase mode);
    }
}
