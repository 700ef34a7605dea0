package unnamed;

import de.sellanix.Taris.DriverLibrary.Activity.JobFilesOverviewActivity;

import java.io.File;

/**
 * The file screen's folder work: kind 0 makes the folder the opened files are written to, kind 1
 * deletes the files left in it.
 */
public final class FileTask implements RemoteTask {
    public final JobFilesOverviewActivity activity;
    public final int kind;

    public FileTask(JobFilesOverviewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void execute() {
        File folder = new File(activity.documentsPath);
        if (kind == 0) {
            folder.mkdirs();
            return;
        }
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
