/*
 * Shows an update screen for a tour record rather than a single job. loadRecord reads the
 * TourRecord for jobId, and showMap fills a detail table instead of binding a job map. sendUpdate
 * sends nothing and reports success.
 */
package de.sellanix.Taris.WorkflowLibrary.Activity;

import androidx.annotation.NonNull;

import de.sellanix.Taris.WorkflowLibrary.Component.DetailTable.TourV2DetailTable;
import de.sellanix.Taris.WorkflowLibrary.R;

import unnamed.Report;
import unnamed.TarisDatabaseHelper;
import unnamed.TourRecord;

public class TourV2UpdateActivity extends JobUpdateActivity {
    public TourV2DetailTable detailTable;

    public TourRecord tourJob;


    public TourV2UpdateActivity() {
        super(R.string.tour_update);
    }


    @Override
    public final void logInfo() {
        // Logs jobId, because the base version reads job.id and this class never loads job.
        Report.info(title + ": " + jobId);
    }


    @Override
    public final void showMap() {
        // The base bindListeners calls showMap, so the table is filled when listeners are bound.
        detailTable.populate(tourJob, null);
    }


    @Override
    public final boolean sendUpdate() {
        // Always reports success without sending a state for the tour.
        return true;
    }


    @Override
    public final boolean loadRecord(@NonNull TarisDatabaseHelper sqlStatement) {
        tourJob = sqlStatement.loadTourById(jobId);
        // The load fails for a tour record flagged as new.
        return !tourJob.isNew;
    }


    @Override
    public final int getLayoutId() {
        return R.layout.activity_tour_v2_update;
    }


    @Override
    public final void initState() {
        super.initState();
        detailTable = findViewById(R.id.table_tour);
    }
}
