package unnamed;

import android.app.Activity;

/**
 * Reloads the job of a job detail page from the database and refreshes the page: kind 0 when the
 * service is connected (after the tour check), kind 2 when the taximeter is hired (timing only),
 * kind 3 when the job came from the server.
 */
public final class JobDetailTask implements RemoteTask {
    public final JobDetailFragment fragment;
    public final int kind;

    public JobDetailTask(JobDetailFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void execute() throws android.os.RemoteException {
        JobDetailFragment fragment = this.fragment;
        if (kind == 0) {
            fragment.refreshJobState();
        }
        JobRecord job = fragment.job;
        boolean found;
        synchronized (job) {
            TarisDatabaseHelper database = new TarisDatabaseHelper(fragment.hostActivity);
            found = job.reload(database.getReadableDatabase());
            database.close();
        }
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        final boolean close = !found && !fragment.isPreview;
        activity.runOnUiThread(() -> {
            if (kind == 2) {
                fragment.updateView(close, false, false, true);
                return;
            }
            if (!close) {
                fragment.updateTitle();
            }
            fragment.updateView(close, true, true, true);
        });
    }
}
