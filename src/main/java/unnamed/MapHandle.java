package unnamed;

import de.sellanix.Taris.WorkflowLibrary.Activity.JobOverviewActivity;

/**
 * A screen task. Kind 10: the job overview's list gets its copy menu (on the UI thread).
 */
public final class MapHandle implements RemoteTask {
    public final int kind;
    public final Object target;

    public MapHandle(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute() {
        if (kind == 10) {
            final JobOverviewActivity activity = (JobOverviewActivity) target;
            activity.runOnUiThread(() -> activity.registerForContextMenu(activity.jobList));
        }
    }
}
