package unnamed;

import android.content.DialogInterface;

/**
 * Runs its task when the dialog it is set on is cancelled; a failing task is logged.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final RemoteTask task;

    public CancelListener(RemoteTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        try {
            task.execute();
        } catch (Exception e) {
            AppLog.error("CancelListener", "onCancel", e);
        }
    }
}
