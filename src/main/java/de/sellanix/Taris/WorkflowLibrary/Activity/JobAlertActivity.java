package de.sellanix.Taris.WorkflowLibrary.Activity;

import android.content.Intent;
import android.widget.ListView;

import de.sellanix.Taris.WorkflowLibrary.R;
import java.util.ArrayList;

import unnamed.ILocationService;
import unnamed.JobItemAdapter;
import unnamed.JobRecord;
import unnamed.JobStatusActivity;
import unnamed.StringUtils;
import unnamed.TaskRunner;
import unnamed.TypedAdapter;

/**
 * Activity for displaying incoming job alerts to drivers.
 * Shows the jobs passed in the intent in a list.
 */
public class JobAlertActivity extends JobStatusActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Does nothing here, replacing the parent's check.
     */
    @Override
    public final void checkJobWindow() {
    }

    /**
     * Loads jobs from the intent and updates the adapter; finishes if none remain.
     */
    public final void loadJobs(final Intent intent) {
        // Locked because incomingAlertNotify iterates the same list. Clearing and refilling under
        // one lock keeps it from seeing a partial list.
        synchronized (pendingJobs) {
            pendingJobs.clear();
            final long[] jobIds = intent.getLongArrayExtra("JobIDList");
            // A missing extra leaves the list empty, so the activity finishes.
            if (jobIds != null) {
                for (final long id : jobIds) {
                    final JobRecord job = updateTimer.getJob(id);
                    // Records reporting isUnsaved are skipped; duplicate ids in the extra are
                    // added twice.
                    if (!job.isUnsaved()) {
                        pendingJobs.add(job);
                    }
                }
            }
            // With no jobs left, the activity finishes instead of showing an empty list.
            if (pendingJobs.isEmpty()) {
                finish();
            } else {
                alertAdapter.setItems(pendingJobs);
            }
        }
    }

    public final ArrayList<JobRecord> pendingJobs = new ArrayList<>(5);
    @Override
    public final void initState() {
        super.initState();
        this.setContentView(R.layout.activity_job_alert);
        this.listView = this.findViewById(R.id.JobAlert_List);
        this.alertAdapter = new JobItemAdapter(this, R.layout.job_list_item, 0);
        this.listView.setAdapter(this.alertAdapter);
        this.listView.setEmptyView(this.findViewById(R.id.JobAlert_Empty));
        // The list's clicks and the restore button go to the alert adapter's handlers.
        new TypedAdapter(7, this).run();
    }

    @Override
    public final void onServiceReady() {
        super.onServiceReady();
        StringUtils.runSafely(new TypedAdapter(7, this), this.logTag, "onServiceConnected");
    }

    /**
     * Finishes on callback 9, otherwise delegates to the parent implementation.
     */
    @Override
    public final void onServiceCallback(final int Status) {
        if (Status == 9) {
            this.finish();
            return;
        }
        super.onServiceCallback(Status);
    }

    /**
     * Refreshes the list of alerts when a new intent comes in.
     */
    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        StringUtils.runSafely(new TaskRunner(6, this, intent), this.logTag, "onNewIntent");
    }

    /**
     * Passes every pending job to the job manager when the service is bound, then closes the activity.
     */
    public static void incomingAlertNotify(final JobAlertActivity activity) {
        // Without a binder no job is acknowledged, but the activity still finishes.
        if (activity.serviceBinder != null) {
            synchronized (activity.pendingJobs) {
                for (final JobRecord job : activity.pendingJobs) {
                    activity.updateTimer.removeAlert((ILocationService) activity.serviceBinder, job);
                }
            }
        }
        activity.finish();
    }

    public JobItemAdapter alertAdapter;
    public ListView listView;

    public JobAlertActivity() {
        super(R.string.JobAlert_Title);
        this.homeEnabled = false;
    }

}
