/*
 * Reports an update for a job stored in the local database. loadRecord reads the job by jobId and
 * succeeds only for a saved job. bindListeners wires the update button and binds the job into the
 * info view, whose map view it then keeps. sendUpdate reports state 4 for the job, either as a
 * chronic entry through the service or through the job database, depending on a version flag that
 * is resolved once and cached. Tour subclasses replace the layout, title, logging, loading,
 * showMap and sendUpdate.
 */
package de.sellanix.Taris.WorkflowLibrary.Activity;

import android.os.RemoteException;

import androidx.annotation.NonNull;

import de.sellanix.Taris.BaseLibrary.Component.StateButton;
import de.sellanix.Taris.WorkflowLibrary.R;

import unnamed.Report;
import unnamed.ILocationService;
import unnamed.ActionClickListener;
import unnamed.ActivityWindow;
import unnamed.AppContext;
import unnamed.JobRecord;
import unnamed.TarisDatabaseHelper;

public class JobUpdateActivity extends ActivityWindow {
    public static final int defaultType = 0;

    public JobRecord job;

    public StateButton updateButton;


    public JobUpdateActivity() {
        super(R.string.JobUpdate_Title);
    }

    /**
     * Lets subclasses pass their own title resource.
     */
    public JobUpdateActivity(int titleResId) {
        super(titleResId);
    }

    public int getLayoutId() {
        return R.layout.activity_job_update;
    }


    @Override
    public void logInfo() {
        Report.info(title + ": " + job.id);
    }


    @Override
    public boolean loadRecord(@NonNull TarisDatabaseHelper sqlStatement) {
        job = jobDatabase.getJob(jobId);

        // An unsaved job makes the load report failure.
        return !job.isUnsaved();
    }


    @Override
    public final void refreshStateText() {

    }


    /**
     * Without a bound service nothing is sent and false is returned.
     */
    public boolean sendUpdate() throws RemoteException {
        if(serviceBinder != null) {
            // the version flag is resolved once and cached on the reporter
            var reporter = AppContext.instance.versionFeature;
            // The cast needs reporter.context to hold a Boolean or null. The result is stored back
            // into the same field.
            Boolean enabled = reporter.resolveVersionFlag("23.02.14", (Boolean) reporter.context);
            reporter.context = enabled;
            // With the flag on, only a chronic state entry is added through the service. Otherwise
            // the job database sets state 4 and is handed the service.
            if(enabled)
                ((ILocationService)serviceBinder).addJobStateOnlyInChronic(4, job.id);
            else jobDatabase.setState((ILocationService)serviceBinder, job, 4);
            return true;
        }
        return false;
    }


    public void showMap() {
        // Only the service, the job and the labels are passed, and all other optional arguments
        // are null.
        jobInfoView.bindIfValid((ILocationService)serviceBinder, job, null, null, null, null, null, null, null, null, null, null, labels, false);

        // The map view is read after binding, from the view the job was bound into.
        mapView = jobInfoView.getMapView();
    }


    @Override
    public void initState() {
        super.initState();

        // The layout comes from getLayoutId, so subclasses can swap it while keeping the same
        // setup.
        setContentView(getLayoutId());

        updateButton = findViewById(R.id.button_update);
    }


    @Override
    public final void bindListeners() {
        // Set here and cleared in unbindListeners, so the button only reacts while listeners are
        // bound. The map is shown at the same time.
        updateButton.setOnClickListener(new ActionClickListener(2, this));
        showMap();
    }


    @Override
    public final void unbindListeners() {
        updateButton.setOnClickListener(null);
    }

    @Override
    public int getTitleResId() { return R.string.title_job_update; }
}
