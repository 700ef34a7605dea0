package unnamed;

import android.content.Intent;
import android.os.RemoteException;

import de.sellanix.Taris.DriverLibrary.Activity.JobFilesOverviewActivity;

/**
 * The job detail page's row taps: kind 0 opens the state overview, kind 1 asks the server for the
 * job's contact (shown when it arrives), kind 2 opens the job's files.
 */
public final class JobActionValidator implements Runnable {
    public final JobDetailFragment fragment;
    public final int kind;

    public JobActionValidator(JobDetailFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            fragment.openStateOverview();
            return;
        }
        if (kind == 2) {
            fragment.startActivity(new Intent(fragment.hostListener, JobFilesOverviewActivity.class).putExtra("JobDetailID", fragment.job.id));
            return;
        }
        Object service = fragment.hostListener.serviceBinder;
        if (service == null) {
            return;
        }
        try {
            ((ILocationService) service).requestContact(fragment.job.jobDetailRecord.contactId);
        } catch (RemoteException e) {
            AppLog.error(fragment.tag, "requestContact", e);
        }
    }
}
