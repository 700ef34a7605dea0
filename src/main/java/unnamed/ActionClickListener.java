package unnamed;

import android.view.View;

import de.sellanix.Taris.WorkflowLibrary.Activity.JobUpdateActivity;

/**
 * A button tap. Kind 2: the update button of a job update window sends the update once, in the
 * background (the window finishes when it is sent).
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 2) {
            JobUpdateActivity activity = (JobUpdateActivity) target;
            if (activity.closing) {
                return;
            }
            activity.closing = true;
            StringUtils.runInBackground(new ActionDispatcher(21, new ActivityHolder(21, activity)), activity.logTag, "sendUpdate");
        }
    }
}
