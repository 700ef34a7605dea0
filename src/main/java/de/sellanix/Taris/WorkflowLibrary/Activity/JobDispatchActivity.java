/*
 * Shows an incoming job dispatch with an accept button and an optional second button, and sends
 * the driver's answer to the service. loadRecord loads the dispatch for jobId and reads whether
 * the second button is wanted. initState builds both StateButtons. bindListeners attaches
 * JobDispatchClickListener 0 and 1, or hides the second button, and then fills the job rows in
 * updateInfo. applyResponse sends the response through jobDatabase and then deletes the dispatch
 * record; onConfirm deletes it without sending anything.
 */
package de.sellanix.Taris.WorkflowLibrary.Activity;

import android.os.RemoteException;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.sellanix.Taris.BaseLibrary.Component.StateButton;

import de.sellanix.Taris.WorkflowLibrary.R;
import java.text.NumberFormat;

import unnamed.Report;
import unnamed.ActivityWindow;
import unnamed.AppContext;
import unnamed.ILocationService;
import unnamed.JobDetailRowsView;
import unnamed.JobDispatch;
import unnamed.JobDispatchClickListener;
import unnamed.JobRecord;
import unnamed.MultiRoleHolder;
import unnamed.TarisDatabaseHelper;

/**
 * Activity for handling job dispatch notifications.
 * Displays the job details with buttons to respond to the dispatch.
 */
public class JobDispatchActivity extends ActivityWindow {
    public static final int DEFAULT_VALUE = 0;
    public StateButton acceptButton;
    public boolean showSecondButton;
    public JobDispatch dispatchInfo;
    @Override
    public boolean loadRecord(final TarisDatabaseHelper db) {
        this.dispatchInfo = db.loadJobDispatchById(this.jobId);
        this.showSecondButton = taxiContext.getBoolean(R.string.prefkey_jobDispatchSecondButton, R.string.pkey_jobDispatchSecondButtonDefault);
        // Showing is allowed only when the dispatch has jobs and its job's user state is 3.
        return !this.dispatchInfo.hasNoJobs() && this.dispatchInfo.jobDetail.userJobStateChronicId == 3;
    }

    @Override
    public final void onConfirm() {
        // Only deletes the record; no response is sent to the service here.
        if (this.dispatchInfo != null) {
            this.saveJob();
        }
    }

    /**
     * Returns the layout resource used to set the content view.
     */
    public int getLayoutId() {
        return R.layout.activity_job_dispatch;
    }

    @Override
    public int getTitleResId() {
        return R.string.title_job_dispatch;
    }

    public void applyResponse(final int Response) throws RemoteException {
        // The record is deleted only after sendJobResponse returns. A RemoteException propagates
        // and leaves the record in place.
        this.jobDatabase.sendJobResponse((ILocationService) this.serviceBinder, this.dispatchInfo.jobDetail, Response);
        this.saveJob();
    }

    /**
     * Removes the dispatch record from the local database.
     */
    public final void saveJob() {
        final TarisDatabaseHelper db = new TarisDatabaseHelper(this);
        db.deleteRecord(this.dispatchInfo);
        db.close();
    }

    /**
     * Initializes the basic UI components for the activity.
     */
    @Override
    public void initState() {
        super.initState();
        this.setContentView(this.getLayoutId());
        this.autoRejectEnabled = this.launchIntent.getBooleanExtra("IsAutoRejectEnabled", false);
        final MultiRoleHolder states = AppContext.application.stateManager;
        final StateButton acceptButton = findViewById(R.id.JobDispatch_AcceptButton);
        this.acceptButton = acceptButton;
        acceptButton.applyState(states.getStatusItem(4), false);
        final StateButton secondButton = findViewById(R.id.JobDispatch_SecondButton);
        this.secondButton = secondButton;
        secondButton.applyState(states.getStatusItem(5), false);
    }

    @Override
    public final void bindListeners() {
        // Index 0 marks the accept button's listener, and 1 the second button's.
        this.acceptButton.setOnClickListener(new JobDispatchClickListener(this, 0));
        if (this.showSecondButton) {
            this.secondButton.setOnClickListener(new JobDispatchClickListener(this, 1));
        } else {
            this.secondButton.setVisibility(View.GONE);
        }
        this.updateInfo();
    }

    @Override
    public final void unbindListeners() {
        this.acceptButton.setOnClickListener((View.OnClickListener) null);
        this.secondButton.setOnClickListener((View.OnClickListener) null);
    }

    @Override
    public void logInfo() {
        Report.info(title + ": " + dispatchInfo.jobDetailId);
    }

    /**
     * Fills the job rows, adding a row with travel distance and duration when available.
     */
    public void updateInfo() {
        final JobDetailRowsView jobInfo = this.jobInfoView;
        final ILocationService s = (ILocationService) this.serviceBinder;
        final JobDispatch dispatchInfo = this.dispatchInfo;
        final JobRecord job = dispatchInfo.jobDetail;
        final double distance = dispatchInfo.travelDistance;
        final int duration = dispatchInfo.travelDurationTraffic;
        final String[] labels = this.labels;
        final Resources resources = jobInfo.resources;
        final LayoutInflater inflater = jobInfo.inflater;
        // Rows are rebuilt only for a saved job with an inflater and labels. Otherwise the old
        // rows stay, but mapView is still read at the end.
        if (job != null && !job.isUnsaved() && inflater != null && labels != null) {
            // Clearing first keeps repeated calls from stacking route rows.
            jobInfo.removeAllViews();
            // A route row appears when either value is positive, with a separator added above it.
            if (distance > 0.0 || duration > 0) {
                final NumberFormat numberInstance = NumberFormat.getNumberInstance();
                // Distance always shows exactly one decimal in the device locale; for example,
                // 12.34 becomes "12.3".
                numberInstance.setMinimumFractionDigits(1);
                numberInstance.setMaximumFractionDigits(1);
                // Duration is split as minutes: 135 gives 2 h 15 min, while 1500 gives 1 h 0 min
                // because the % 24 drops whole days.
                final int hours = duration / 60 % 24;
                final int minutes = duration % 60;
                final String distanceText = resources.getString(R.string.JobDetail_RouteDistance, numberInstance.format(distance));
                final String durationText = resources.getString(R.string.JobDetail_RouteDuration, Integer.valueOf(hours), Integer.valueOf(minutes));
                jobInfo.addSeparator();
                final View view = (ConstraintLayout) inflater.inflate(R.layout.job_route_info, jobInfo, false);
                ((TextView) view.findViewById(R.id.JobRoute_Distance)).setText(distanceText);
                ((TextView) view.findViewById(R.id.JobRoute_Duration)).setText(durationText);
                jobInfo.addView(view);
            }
            jobInfo.bindFields(s, job, null, null, null, null, null, null, null, null, null, null, labels, false);
        }
        mapView = this.jobInfoView.getMapView();
    }

    public JobDispatchActivity() {
        super(R.string.JobDispatch_Title);
    }

    public JobDispatchActivity(final int contentView) {
        super(contentView);
    }
}
