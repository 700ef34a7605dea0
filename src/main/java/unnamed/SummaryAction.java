package unnamed;

import android.view.View;

/**
 * A tap on one summary row of the job form (index 0 header to 5 list); run as a task (index 6)
 * it hands the holder's finished work to the screen.
 */
public final class SummaryAction implements View.OnClickListener, Runnable {
    public final MultiRoleHolder holder;
    public final int index;

    public SummaryAction(MultiRoleHolder holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Tapping a row opens its value for a look: the row's value text is selected.
        view.setSelected(!view.isSelected());
    }

    @Override
    public void run() {
        holder.onTaskCompleted();
    }
}
