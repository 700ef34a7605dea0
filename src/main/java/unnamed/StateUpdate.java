package unnamed;

import android.view.View;

/**
 * Shows a state of a dialog screen: its text as the title, the content, and optionally an icon
 * that tells an error from a plain information.
 */
public class StateUpdate implements RemoteTask {
    public final BaseDialogActivity activity;
    public final int stateResId;
    public final boolean showIcon;
    public final boolean isError;

    public StateUpdate(BaseDialogActivity activity, int stateResId, boolean showIcon, boolean isError) {
        this.activity = activity;
        this.stateResId = stateResId;
        this.showIcon = showIcon;
        this.isError = isError;
    }

    @Override
    public void execute() {
        activity.titleText.setText(stateResId);
        activity.contentGroup.setVisibility(View.VISIBLE);
        if (showIcon) {
            activity.hintImage.setImageResource(isError ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_dialog_info);
            activity.hintImage.setVisibility(View.VISIBLE);
        } else {
            activity.hintImage.setVisibility(View.GONE);
        }
    }
}
