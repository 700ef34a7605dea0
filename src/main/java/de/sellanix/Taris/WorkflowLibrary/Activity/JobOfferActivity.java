/*
 * Shows a job offer that arrives as a string extra rather than from the local database, and sends
 * the driver's answer to the bound location service. loadRecord builds the dispatch from the extra
 * and returns true even when parsing fails. applyResponse passes the answer to confirmJob, and
 * only response code 4 counts as acceptance. initState relabels the accept button and recolours
 * the toolbar for offers. On destroy, unless the screen was opened from the launcher, an
 * AreaSelectTask runs before the base teardown.
 */
package de.sellanix.Taris.WorkflowLibrary.Activity;

import android.os.RemoteException;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import de.sellanix.Taris.WorkflowLibrary.R;

import unnamed.ILocationService;
import unnamed.AppUtils;
import unnamed.AreaSelectTask;
import unnamed.JobDispatch;
import unnamed.TarisDatabaseHelper;
import unnamed.TaskRunner;

public class JobOfferActivity extends JobDispatchActivity {
    public JobOfferActivity() {
        super(R.string.JobOffer_Title);
    }


    @Override
    public final int getTitleResId() { return R.string.title_job_offer; }
    public final int getMenuResId() { return R.string.JobOffer_Name; }


    @Override
    public final int getLayoutId() { return R.layout.activity_job_offer; }


    @Override
    public final boolean loadRecord(@NonNull TarisDatabaseHelper sqlStatement) {
        try {
            // The offer comes from the "JobOffer" extra. If reading or parsing it throws, the
            // dispatch falls back to id 0 instead of aborting.
            dispatchInfo = new JobDispatch(AppUtils.parse(launchIntent.getStringExtra("JobOffer")));
            // The offered job is shown as the server sent it; it is not stored.
            if (dispatchInfo.jobDetail != null) dispatchInfo.jobDetail.isNew = false;
        }
        catch (Exception e) { dispatchInfo = new JobDispatch(0L); }
        // Job offers always get the second button, while the tour dispatch screens read this from
        // a preference.
        showSecondButton = true;
        // Returning true opens the screen even after a parse failure, with a dispatch of id 0.
        return true;
    }


    @Override
    public final void applyResponse(int reponse) throws RemoteException {
        // Code 4 is sent as true (accepted) and every other code as false. Without a bound service
        // nothing is sent.
        if(serviceBinder != null) ((ILocationService)serviceBinder).confirmJob(dispatchInfo.id, reponse == 4);
    }


    @Override
    public final void initState() {
        super.initState();
        pttEnabled = true;

        acceptButton.setText(R.string.JobOffer_Accept);

        var toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(taxiContext.context, R.color.offer_toolbar_background));
        toolbar.setTitleTextColor(ContextCompat.getColor(taxiContext.context, R.color.ToolbarTitleOffer));
    }


    @Override
    public final void onDestroy() {
        // Each condition is needed: without a service or dispatch there is nothing to report, and
        // a launcher start skips the task.
        if(!launchedFromLauncher && serviceBinder != null && dispatchInfo != null)
            TaskRunner.run(new AreaSelectTask(5, 5, this), logTag, "setState");
        super.onDestroy();
    }
}
