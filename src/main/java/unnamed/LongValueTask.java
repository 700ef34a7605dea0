package unnamed;

import android.app.Activity;

/**
 * After a job state change: reloads the job of the detail page and refreshes the page when its
 * state is no longer the one (value) it had when the change was reported; a job that is gone
 * closes the page.
 */
public final class LongValueTask implements RemoteTask {
    public final JobDetailFragment fragment;
    public final long value;
    public final int kind;

    public LongValueTask(JobDetailFragment fragment, long value, int kind) {
        this.fragment = fragment;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void execute() {
        JobRecord job = fragment.job;
        boolean found;
        synchronized (job) {
            TarisDatabaseHelper database = new TarisDatabaseHelper(fragment.hostActivity);
            found = job.reload(database.getReadableDatabase());
            database.close();
        }
        if (found && job.userJobStateChronicId == value) {
            return;
        }
        Activity activity = fragment.getActivity();
        if (activity != null) {
            final boolean close = !found;
            activity.runOnUiThread(() -> fragment.updateView(close, true, true, true));
        }
    }
}
