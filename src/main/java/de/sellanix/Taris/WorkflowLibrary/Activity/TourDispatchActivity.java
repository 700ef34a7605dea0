/*
 * Offers a whole tour for dispatch. loadRecord reads the dispatch for jobId, reads the
 * second-button preference, and succeeds only when the tour has jobs and its first job's
 * userJobStateChronicId is 3. updateInfo sorts the jobs and shows them in tourAdapter.
 * applyResponse sends the response for the whole tour to the service, then saves locally whether
 * or not the send succeeded.
 */
package de.sellanix.Taris.WorkflowLibrary.Activity;

import android.widget.ListView;

import androidx.annotation.NonNull;

import de.sellanix.Taris.WorkflowLibrary.R;

import unnamed.Report;
import unnamed.ILocationService;
import unnamed.JobRecord;
import unnamed.JobStateManager;
import unnamed.AppLog;
import unnamed.RowViewHolderFactory;
import unnamed.TarisDatabaseHelper;

public class TourDispatchActivity extends JobDispatchActivity {
    public RowViewHolderFactory tourAdapter;


    public TourDispatchActivity() {
        super(R.string.tour_dispatch);
    }


    @Override
    public final boolean loadRecord(@NonNull TarisDatabaseHelper sqlStatement) {
        dispatchInfo = sqlStatement.loadJobDispatchById(jobId);
        // Read from preferences, with a default from resources.
        showSecondButton = taxiContext.getBoolean(R.string.prefkey_jobDispatchSecondButton, R.string.pkey_jobDispatchSecondButtonDefault);
        // hasNoJobs is checked first, so get(0) is never reached for an empty tour. Only the first
        // job is checked: a first job in state 3 passes whatever the later jobs hold.
        return !dispatchInfo.hasNoJobs() && ((JobRecord) dispatchInfo.jobs.get(0)).userJobStateChronicId == 3;
    }


    @Override
    public final void logInfo() {
        Report.info(title + ": " + dispatchInfo.tourId);
    }


    @Override
    public final void updateInfo() {
        var jobs = dispatchInfo.jobs;
        // sorts the list in place
        JobStateManager.sortJobs(jobs);
        tourAdapter.setItems(jobs);
    }


    @Override
    public final int getLayoutId() {
        return R.layout.activity_tour_dispatch;
    }


    @Override
    public final void applyResponse(int response) {
        var service = (ILocationService) serviceBinder;
        long tourId = dispatchInfo.tourId;
        try {
            // A failed send is logged under JobManager and is not retried.
            service.sendTourState(response, tourId);
        }
        catch (Exception e) { AppLog.error("JobManager", "setState", e); }
        // Runs after both success and failure of the send.
        saveJob();
    }


    @Override
    public final void initState() {
        super.initState();
        var listView = (ListView) findViewById(R.id.list_job);
        listView.setEmptyView(findViewById(R.id.list_empty_view));
        // tourAdapter is created here, so updateInfo depends on initState having run first.
        tourAdapter = new RowViewHolderFactory(this, R.layout.tour_list_item, 0);
        listView.setAdapter(tourAdapter);
    }
}
