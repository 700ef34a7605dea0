package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * A bar shown over the screen's content; it goes away when dismissed, whatever the cause.
 */
public class MessageBar {
    public View view;
    public int dismissEvent = -1;

    public void dispatchDismiss(int event) {
        this.dismissEvent = event;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
