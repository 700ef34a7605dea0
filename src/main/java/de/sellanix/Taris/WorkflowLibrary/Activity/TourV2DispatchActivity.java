/*
 * Offers a whole tour for dispatch and shows it in a TourV2DetailTable. loadRecord reads the
 * dispatch for jobId and the second-button preference, and succeeds only for a tour whose first
 * job has userJobStateChronicId 3. applyResponse sends the response for the whole tour, logs any
 * failure, then saves locally.
 */
package de.sellanix.Taris.WorkflowLibrary.Activity;

import androidx.annotation.NonNull;

import de.sellanix.Taris.WorkflowLibrary.Component.DetailTable.TourV2DetailTable;
import de.sellanix.Taris.WorkflowLibrary.R;

import unnamed.Report;
import unnamed.ILocationService;
import unnamed.JobRecord;
import unnamed.AppLog;
import unnamed.TarisDatabaseHelper;

public class TourV2DispatchActivity extends JobDispatchActivity {
    public TourV2DetailTable detailTable;


    public TourV2DispatchActivity() {
        super(R.string.tour_dispatch);
    }


    @Override
    public final boolean loadRecord(@NonNull TarisDatabaseHelper sqlStatement) {
        dispatchInfo = sqlStatement.loadJobDispatchById(jobId);
        showSecondButton = taxiContext.getBoolean(R.string.prefkey_jobDispatchSecondButton, R.string.pkey_jobDispatchSecondButtonDefault);
        // hasNoJobs guards get(0). Only the first job's state decides the result.
        return !dispatchInfo.hasNoJobs() && ((JobRecord) dispatchInfo.jobs.get(0)).userJobStateChronicId == 3;
    }


    @Override
    public final void logInfo() {
        Report.info(title + ": " + dispatchInfo.tourId);
    }


    @Override
    public final void updateInfo() {
        // The tour record fills the table, with null as the second argument.
        detailTable.populate(dispatchInfo.tour, null);
    }


    @Override
    public final int getLayoutId() {
        return R.layout.activity_tour_v2_dispatch;
    }


    @Override
    public final void applyResponse(int response) {
        var service = (ILocationService) serviceBinder;
        long tourId = dispatchInfo.tourId;
        try {
            service.sendTourState(response, tourId);
        }
        catch (Exception e) { AppLog.error("JobManager", "setState", e); }
        // Saved whether or not the send threw.
        saveJob();
    }


    @Override
    public final void initState() {
        super.initState();
        detailTable = findViewById(R.id.table_tour);
    }
}
