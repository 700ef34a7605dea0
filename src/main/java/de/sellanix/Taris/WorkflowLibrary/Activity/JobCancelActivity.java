/*
 * Shows a cancelled job and lets the driver acknowledge the cancellation, updating the local
 * database. loadRecord loads the cancel record for jobId and decides whether it is worth showing.
 * bindListeners attaches the cancel button and fills the job view through updateMap, and onConfirm
 * deletes the cancel record. performCancel writes state 9 to the job, marks tour steps done where
 * isAddressOnlyUsedBy allows it, and removes the tour when this was its last job. Each database
 * step opens and closes its own TarisDatabaseHelper.
 */
package de.sellanix.Taris.WorkflowLibrary.Activity;


import de.sellanix.Taris.BaseLibrary.Component.StateButton;

import de.sellanix.Taris.WorkflowLibrary.R;
import java.util.ArrayList;

import unnamed.Report;
import unnamed.ActivityWindow;
import unnamed.AddressEntity;
import unnamed.AppContext;
import unnamed.ClickListener;
import unnamed.ILocationService;
import unnamed.JobOffer;
import unnamed.JobRecord;
import unnamed.StringUtils;
import unnamed.TourSteps;
import unnamed.TarisDatabaseHelper;
import unnamed.TourRecord;

/**
 * Activity for handling job cancellation operations.
 * Extends ActivityWindow to provide job cancellation functionality within the WorkflowLibrary.
 */
public class JobCancelActivity extends ActivityWindow {
    public static final int DEFAULT_VALUE = 0;
    public StateButton cancelButton;
    public JobOffer jobInfo;
    @Override
    public boolean loadRecord(final TarisDatabaseHelper db) {
        final JobOffer periodicScheduler = db.loadJobCancelById(jobId);
        jobInfo = periodicScheduler;
        // Returns false when the record is processed or has nothing usable: no detail and no job
        // list, only an unsaved detail, or no detail and an empty list. Example: processed false,
        // a saved jobDetail and jobs null gives true.
        return (!(periodicScheduler.processed || (periodicScheduler.jobDetail == null && periodicScheduler.jobs == null) || (periodicScheduler.jobs == null && periodicScheduler.jobDetail.isUnsaved()) || (periodicScheduler.jobDetail == null && periodicScheduler.jobs.isEmpty())));
    }

    @Override
    public final void onConfirm() {
        if (this.jobInfo != null) {
            final TarisDatabaseHelper db = new TarisDatabaseHelper(this);
            db.deleteRecord(this.jobInfo);
            db.close();
        }
    }

    @Override
    public final int getTitleResId() {
        return R.string.title_job_cancel;
    }

    @Override
    public final void bindListeners() {
        this.cancelButton.setOnClickListener(new ClickListener(15, this));
        this.updateMap();
    }

    @Override
    public final void unbindListeners() {
        this.cancelButton.setOnClickListener(null);
    }

    @Override
    public void logInfo() {
        Report.info(title + ": " + jobInfo.jobDetailId);
    }

    public void updateMap() {
        // mapView is read after bindIfValid so it belongs to the view built for this job.
        jobInfoView.bindIfValid((ILocationService) serviceBinder, jobInfo.jobDetail, null, null, null, null, null, null, null, null, null, null, labels, false);
        mapView = jobInfoView.getMapView();
    }

    /**
     * Marks the job as cancelled if its tour exists, removes addresses only this job used and
     * deletes the tour with its jobs when appropriate; otherwise deletes the job record.
     */
    public void performCancel() {
        final JobRecord job = jobInfo.jobDetail;
        final TarisDatabaseHelper db = new TarisDatabaseHelper(this);
        // Without a stored tour, the job record is simply deleted at the end of the method.
        if (db.tourExists(job.tourId)) {
            // An unsaved job is not written, but the tour cleanup below still runs.
            if (!job.isUnsaved()) {
                job.jobStateChronicId = 9;
                job.userJobStateChronicId = 9;
                db.saveRecordDirect(job);
            }
            db.close();
            final long tourId = job.tourId;
            final TarisDatabaseHelper jobsDb = new TarisDatabaseHelper(this);
            // The job list is read after state 9 was saved, so it already contains the updated
            // job.
            final ArrayList<JobRecord> queryJobsByTour = jobsDb.queryJobsByTour(tourId);
            jobsDb.close();
            final long jobId = job.id;
            // Steps 0 and 1 are the job's first two addresses, so the job needs at least two
            // steps. Each one is marked done for the tour when isAddressOnlyUsedBy reports that
            // only this job uses it.
            final AddressEntity address = (AddressEntity) job.jobDetailRecord.steps.get(0);
            final long tourId3 = job.tourId;
            if (TourSteps.isAddressOnlyUsedBy(jobId, queryJobsByTour, address)) {
                TourSteps.setStepDone(this, address, tourId3, true);
            }
            final AddressEntity address2 = (AddressEntity) job.jobDetailRecord.steps.get(1);
            final long tourId4 = job.tourId;
            if (TourSteps.isAddressOnlyUsedBy(jobId, queryJobsByTour, address2)) {
                TourSteps.setStepDone(this, address2, tourId4, true);
            }
            // If this job is the tour's last, every job in the list is deleted and then the tour
            // itself, all with one helper.
            if (TourSteps.isLastJobOfTour(queryJobsByTour, job.id)) {
                final long id = job.tourId;
                final TarisDatabaseHelper tourDb = new TarisDatabaseHelper(this);
                final TourRecord tour = tourDb.loadTourById(id);
                for (final JobRecord tourJob : queryJobsByTour) {
                    tourDb.deleteRecord(tourJob);
                }
                tourDb.deleteRecord(tour);
                tourDb.close();
            }
            // Returning here keeps a job that has a stored tour from also being deleted below.
            return;
        }
        db.deleteRecord(job);
        db.close();
    }

    public int getLayoutId() {
        return R.layout.activity_job_cancel;
    }

    /**
     * Initializes the basic UI components for the activity.
     */
    @Override
    public void initState() {
        super.initState();
        this.setContentView(this.getLayoutId());
        this.cancelButton = this.findViewById(R.id.JobDispatch_CancelButton);
        // The button shows status item 9, the same number performCancel writes as the job state.
        this.cancelButton.setState(AppContext.application.stateManager.getStatusItem(9));
    }

    public JobCancelActivity() {
        super(R.string.JobCancel_Title);
    }

    public JobCancelActivity(final int contentView) {
        super(contentView);
    }
}
