package de.sellanix.Taris.WorkflowLibrary.Activity;

import android.view.View;

import de.sellanix.TarisMobile2.Application.DriverApplication;

import unnamed.AppContext;
import unnamed.BaseFragment;
import unnamed.DetailFragmentActivity;
import unnamed.ILocationService;
import unnamed.JobDetailFragment;
import unnamed.JobRecord;
import unnamed.AppLog;
import unnamed.PriceTripController;

/**
 * Activity to display job details with a running timer.
 */
public class JobDetailActivity extends DetailFragmentActivity {
    public PriceTripController timer;
    @Override
    public final BaseFragment createDetailFragment() {
        final DriverApplication driverApplication = AppContext.application;
        final JobRecord jobRecord = new JobRecord(this.jobDetailId);
        final boolean booleanExtra = this.launchIntent.getBooleanExtra("GetJobFromServer", false);
        driverApplication.getClass();
        // Kept in timer because refreshTimers and switchBreakState use it; this must run before
        // either.
        return this.timer = new PriceTripController(jobRecord, booleanExtra);
    }

    /**
     * Reads the current timer value from the service, if bound, and shows it.
     */
    @Override
    public final void refreshTimers() {
        super.refreshTimers();
        final PriceTripController controller = timer;
        // Only a running timer is refreshed. If the service is unbound or fails, the previous
        // elapsed value is shown again.
        if (controller.job.userJobStateChronicId == 14) {
            try {
                final ILocationService s = (ILocationService) controller.hostListener.serviceBinder;
                if (s != null) {
                    controller.lastRefreshTime = s.getValue(2);
                }
            } catch (final Exception e) {
                AppLog.logException(controller.tag, "onServiceCallback - RefreshTextTimer", e);
            }
            controller.timeText.setText(controller.sdf.format(controller.lastRefreshTime));
        }
    }

    /**
     * Hides the action view while the break is active or in preview mode.
     */
    @Override
    public final void switchBreakState() {
        super.switchBreakState();
        // The same object as timer, used through its JobDetailFragment supertype.
        final JobDetailFragment detail = this.timer;
        final boolean readOnly = this.breakActive;
        detail.isReadOnly = readOnly;
        // The action view is visible only when neither the break nor preview mode is active.
        detail.statusSwitcher.setVisibility((readOnly || detail.isPreview) ? View.GONE : View.VISIBLE);
    }
}
