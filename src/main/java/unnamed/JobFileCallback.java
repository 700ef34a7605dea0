/*
 * Callback for a JobStatusActivity that serves three roles. execute either checks the job or
 * starts the photo screen. applyRemote stores a text file on the job through the bound service and
 * marks the job in the database. apply closes the activity with RESULT_OK once a started screen
 * reports OK. The type-3 instance created in execute is passed to launchForResult together with
 * the Intent, which links the photo launch to the later apply call.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.RemoteException;

import de.sellanix.Taris.BaseLibrary.Activity.PhotoActivity;

/**
 * One class serves several callback roles, and type selects the branch in execute. Type 0 closes
 * the activity when the job is gone. Any other type opens PhotoActivity. The activity is the
 * AddJobFileActivity, or the JobFilesOverviewActivity waiting for its result.
 */
public final class JobFileCallback implements RemoteTask, RemoteFunction, LocationTarget {
    public final int type;
    public final JobStatusActivity activity;

    public JobFileCallback(JobStatusActivity addJobFileActivity, int type) {
        this.type = type;
        this.activity = addJobFileActivity;
    }

    @Override
    public void execute() {
        int type = this.type;
        JobStatusActivity addJobFileActivity = this.activity;
        switch (type) {
            case 0:
                // The activity finishes only when the job is missing; otherwise execute returns
                // and leaves it open.
                if (addJobFileActivity.updateTimer.isJobNotFound(addJobFileActivity.jobDetailId)) {
                    addJobFileActivity.finish();
                    return;
                }
                return;
            default:
                // The photo screen receives the job id and a title string resource, and the new
                // type-3 callback goes with the launch.
                addJobFileActivity.launchForResult(new Intent(addJobFileActivity, PhotoActivity.class).putExtra("JobDetailID", addJobFileActivity.jobDetailId).putExtra("TitleID", R.string.medical_perception), new JobFileCallback(addJobFileActivity, 3));
                return;
        }
    }

    @Override
    public Object applyRemote(Object input) throws RemoteException {
        String text = (String) input;
        JobStatusActivity addJobFileActivity = this.activity;
        Object service = addJobFileActivity.serviceBinder;
        // Without a bound service the text is neither sent nor flagged, but the method still
        // returns TRUE.
        if (service != null) {
            ((ILocationService) service).addTextFileToJob(text, addJobFileActivity.jobDetailId);
            JobStateManager stateHandler = addJobFileActivity.updateTimer;
            long jobDetailId = addJobFileActivity.jobDetailId;
            // The helper opens on the state manager's context and is closed right after the one
            // UPDATE, so no connection stays open.
            TarisDatabaseHelper tarisDatabaseHelper = new TarisDatabaseHelper(stateHandler.context);
            tarisDatabaseHelper.execRawSql("UPDATE JobDetail SET WasMedicalPerceptionAdded = 1 WHERE JobDetailID = " + jobDetailId);
            tarisDatabaseHelper.close();
        }
        return Boolean.TRUE;
    }

    @Override
    public void apply(Object value) {
        StartedActivityResult result = (StartedActivityResult) value;
        // Any result other than RESULT_OK leaves the activity open.
        if (result.resultCode == Activity.RESULT_OK) {
            JobStatusActivity addJobFileActivity = this.activity;
            addJobFileActivity.setResult(Activity.RESULT_OK);
            addJobFileActivity.finish();
        }
    }
}
