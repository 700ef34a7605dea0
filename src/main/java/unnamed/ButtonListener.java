package unnamed;

import android.view.View;

import de.sellanix.Taris.WorkflowLibrary.Component.DeactivatableButton;

/**
 * The accept (mode 0, state 7) and reject (mode 1, state 11) buttons of a tour's first step. A tap
 * disables the tapped button and enables the other one, as the table shows the two states, then
 * hands the button, the job and the state to the callback.
 */
public final class ButtonListener implements View.OnClickListener {
    public final LicenseCallback callback;
    public final DeactivatableButton button;
    public final JobRecord job;
    public final DeactivatableButton other;
    public final int mode;

    public ButtonListener(LicenseCallback callback, DeactivatableButton button, JobRecord job, DeactivatableButton other, int mode) {
        this.callback = callback;
        this.button = button;
        this.job = job;
        this.other = other;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        button.setEnabled(false);
        other.setEnabled(true);
        callback.handle(button, job, mode == 0 ? 7 : 11);
    }
}
