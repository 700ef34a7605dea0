/*
 * Cancels a whole tour held as a TourRecord. The base load must succeed, and at least one Job row
 * must carry the tour id. The tour is shown in a TourV2DetailTable. Cancelling deletes every job
 * and then the tour record itself, all through one database helper.
 */
package de.sellanix.Taris.WorkflowLibrary.Activity;

import android.content.Context;

import androidx.annotation.NonNull;

import de.sellanix.Taris.WorkflowLibrary.Component.DetailTable.TourV2DetailTable;
import de.sellanix.Taris.WorkflowLibrary.R;

import unnamed.Report;
import unnamed.JobRecord;
import unnamed.TarisDatabaseHelper;
import unnamed.TourRecord;

public class TourV2CancelActivity extends JobCancelActivity {
    public TourV2DetailTable detailTable;


    public TourV2CancelActivity() {
        super(R.string.tour_cancel);
    }


    @Override
    public final boolean loadRecord(@NonNull TarisDatabaseHelper sqlStatement) {
        // Short-circuit evaluation means tourId is only read after the base load succeeds, and a
        // count of 0 makes the load fail.
        return super.loadRecord(sqlStatement) && sqlStatement.countRows("Job WHERE TourID = " + jobInfo.tourId) > 0;
    }


    @Override
    public final void logInfo() {
        Report.info(title + ": " + jobInfo.tourId);
    }


    @Override
    public final void updateMap() {
        // The second argument is always null here.
        detailTable.populate(jobInfo.tour, null);
    }


    @Override
    public final void performCancel() {
        var info = jobInfo;
        TourRecord tour = info.tour;
        var jobs = info.jobs;
        // One helper serves every delete and is closed after the tour record is removed.
        var statement = new TarisDatabaseHelper((Context) this);
        for (Object job : jobs) statement.deleteRecord((JobRecord) job);
        statement.deleteRecord(tour);
        statement.close();
    }


    @Override
    public final int getLayoutId() {
        return R.layout.activity_tour_v2_cancel;
    }


    @Override
    public final void initState() {
        super.initState();
        // The table is looked up here, so updateMap depends on initState having run first.
        detailTable = findViewById(R.id.table_tour);
    }
}
