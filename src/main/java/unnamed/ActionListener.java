package unnamed;

import android.view.View;

import de.sellanix.Taris.WorkflowLibrary.Component.DeactivatableButton;

/**
 * A tap on a job's button hands the button, the job and the state the button stands for to the
 * callback.
 */
public final class ActionListener implements View.OnClickListener {
    public final LicenseCallback callback;
    public final DeactivatableButton button;
    public final JobRecord job;
    public final int state;

    public ActionListener(LicenseCallback callback, DeactivatableButton button, JobRecord job, int state) {
        this.callback = callback;
        this.button = button;
        this.job = job;
        this.state = state;
    }

    @Override
    public final void onClick(View view) {
        callback.handle(button, job, state);
    }
}
