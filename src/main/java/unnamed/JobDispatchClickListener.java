package unnamed;

import android.os.RemoteException;
import android.view.View;

import de.sellanix.Taris.WorkflowLibrary.Activity.JobDispatchActivity;

/**
 * The answer buttons of a dispatch window: kind 0 accepts (state 4), kind 1 rejects (state 5).
 * The answer is sent in the background, then the window closes.
 */
public final class JobDispatchClickListener implements View.OnClickListener, RemoteTask {
    public final JobDispatchActivity activity;
    public final int kind;

    public JobDispatchClickListener(JobDispatchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // No second answer while this one is sent.
        activity.unbindListeners();
        StringUtils.runInBackground(this, activity.logTag, kind == 0 ? "accept" : "reject");
    }

    @Override
    public final void execute() throws RemoteException {
        activity.applyResponse(kind == 0 ? 4 : 5);
        activity.notifyFinished();
    }
}
