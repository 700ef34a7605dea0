/*
 * Shows one job from the pool and lets the driver take it for the vehicle. The job comes as a
 * serializable "Job" extra, read in a version-dependent way; an absent or wrong value becomes a
 * blank JobRecord. The update sends a dispatch of that job to the vehicle through the bound
 * service. configureButton labels the update button, and subclasses override it to hide the
 * button.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.RemoteException;

import de.sellanix.Taris.BaseLibrary.Component.StateButton;
import de.sellanix.Taris.DriverLibrary.R;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobUpdateActivity;

import java.io.Serializable;

import unnamed.AppUtils;
import unnamed.ILocationService;
import unnamed.IntentHelper;
import unnamed.JobRecord;
import unnamed.TarisDatabaseHelper;

public class JobPoolDetailActivity extends JobUpdateActivity {

    public JobPoolDetailActivity() {
        this(R.string.JobPoolDetail_Title);
    }

    @Override
    public int getTitleResId() {
        return R.string.title_job_dispatch;
    }

    public JobPoolDetailActivity(int titleResId) {
        super(titleResId);
        // Both constructor paths come through here, so every subclass gets homeEnabled set to
        // true.
        homeEnabled = true;
    }

    @Override
    public final boolean loadRecord(TarisDatabaseHelper dbHelper) {
        Intent intent = launchIntent;
        Serializable serializable;

        // From API 34 the typed helper reads the extra; older versions read it untyped and check
        // its class by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            serializable = IntentHelper.getSerializableExtra(intent, "Job", JobRecord.class);
        } else {
            serializable = intent.getSerializableExtra("Job");
            // A value of another class is dropped, so the cast below cannot fail.
            if (!JobRecord.class.isInstance(serializable)) {
                serializable = null;
            }
        }
        // A missing job becomes an empty JobRecord, so loading never fails and this always returns
        // true.
        job = (JobRecord) (serializable == null ? new JobRecord() : serializable);
        return true;
    }

    @Override
    public final boolean sendUpdate() throws RemoteException {
        if (finished) {
            // A job no longer available (taken) is refused with a toast before anything is sent.
            AppUtils.showToast(R.string.JobPool_Taken);
            return false;
        }
        if (serviceBinder != null) {
            ((ILocationService) serviceBinder).dispatchJobToVehicle(job.id,
                    ((ILocationService) serviceBinder).getVehicleId());
            return true;
        }
        // With no service bound, nothing is sent and this returns false.
        return false;
    }

    /**
     * Hook called from initState with the update button; here it sets the accept label.
     */
    public void configureButton(StateButton okButton) {
        okButton.setText(R.string.JobPool_Accept);
    }

    @Override
    public final void initState() {
        super.initState();
        configureButton((StateButton) findViewById(R.id.button_update));
    }
}
