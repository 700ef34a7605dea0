/*
 * Cancels a whole tour. The base load must succeed, and at least one Job row must carry the tour's
 * id. The tour's jobs are sorted and shown in tourAdapter, and cancelling deletes each job record.
 * Log output reports the tour id instead of a job id.
 */
package de.sellanix.Taris.WorkflowLibrary.Activity;

import android.widget.ListView;

import androidx.annotation.NonNull;

import de.sellanix.Taris.WorkflowLibrary.R;

import unnamed.Report;
import unnamed.JobRecord;
import unnamed.JobStateManager;
import unnamed.RowViewHolderFactory;
import unnamed.TarisDatabaseHelper;

public class TourCancelActivity extends JobCancelActivity {
    public RowViewHolderFactory tourAdapter;


    public TourCancelActivity() {
        super(R.string.tour_cancel);
    }


    @Override
    public final boolean loadRecord(@NonNull TarisDatabaseHelper sqlStatement) {
        // Short-circuit evaluation means jobInfo.tourId is read and counted only after a
        // successful base load. For example, a count of 0 makes the load fail.
        return super.loadRecord(sqlStatement) && sqlStatement.countRows("Job WHERE TourID = " + jobInfo.tourId) > 0;
    }


    @Override
    public final void logInfo() {
        Report.info(title + ": " + jobInfo.tourId);
    }


    @Override
    public final void updateMap() {
        var jobs = jobInfo.jobs;
        // sorts the list in place
        JobStateManager.sortJobs(jobs);
        // The adapter gets the same list object, now in sorted order.
        tourAdapter.setItems(jobs);
    }


    @Override
    public final void performCancel() {
        for (Object job : jobInfo.jobs) {
            // Each job gets its own helper, which is opened and closed around its delete.
            var statement = new TarisDatabaseHelper(jobDatabase.context);
            statement.deleteRecord((JobRecord) job);
            statement.close();
        }
    }


    @Override
    public final int getLayoutId() {
        return R.layout.activity_tour_cancel;
    }


    @Override
    public final void initState() {
        super.initState();
        var listView = (ListView) findViewById(R.id.list_job);
        listView.setEmptyView(findViewById(R.id.list_empty_view));
        // tourAdapter is created here, so updateMap depends on initState having run first.
        tourAdapter = new RowViewHolderFactory(this, R.layout.tour_list_item, 0);
        listView.setAdapter(tourAdapter);
    }
}
