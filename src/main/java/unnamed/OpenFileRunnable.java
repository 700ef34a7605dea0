package unnamed;

import de.sellanix.Taris.DriverLibrary.Activity.JobFilesOverviewActivity;

/** Opens the file the files screen has set as its file (TaskRunner kind 12). */
public final class OpenFileRunnable implements RemoteTask {
    public final JobFilesOverviewActivity activity;
    public final int kind;

    public OpenFileRunnable(JobFilesOverviewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void execute() {
        activity.openFile();
    }
}
