/*
 * Each instance runs one step for the test screen, and steps are chained by creating new
 * instances. The dialog step installs a cancel listener that holds a type-2 instance, and that
 * instance runs a type-3 instance through StringUtils.runSafely. All steps read and change the
 * shared activity, mainly its lifecycleHelper dialog and its connection.
 */
package unnamed;

import android.app.AlertDialog;

import de.sellanix.Taris.TaximeterLibrary.Activity.TaximeterTestActivity;

/**
 * actionType picks the step. 0 connects the test screen to the meter; 1 shows a dialog whose cancel leads to step
 * 2; 2 queues step 3 under the activity tag; any other value closes the connection and shows a
 * toast.
 */
public final class TaximeterTestDialogCallback implements RemoteTask
{
    public final TaximeterTestActivity activity;
    public final int actionType;

    public TaximeterTestDialogCallback(TaximeterTestActivity activity, int actionType)
    {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void execute()
    {
        switch(this.actionType)
        {
            case 0:
            {
                // The connection work is handed to AppConfig.runAsync instead of running inside
                // execute.
                AppConfig.runAsync(new TaximeterTestConnector(activity));
                return;
            }

            case 1:
            {
                final ServiceStateManager manager = this.activity.lifecycleHelper;
                final TaximeterTestDialogCallback callback = new TaximeterTestDialogCallback(activity, 2);
                manager.showDialog(R.string.taximeterTest_waitDialog, true);
                // showDialog has to run first so that manager.dialog refers to the wait dialog it
                // just showed. If that dialog is null, no cancel listener is set and step 2 is
                // never reached from here.
                final AlertDialog dialog = (AlertDialog) manager.dialog;
                if(dialog != null)
                {
                    dialog.setOnCancelListener(new CancelListener(callback));
                }

                return;
            }

            case 2:
            {
                // The next step runs through runSafely, together with the activity's logTag and
                // the "onCancel" label.
                StringUtils.runSafely(new TaximeterTestDialogCallback(activity, 3), this.activity.logTag, "onCancel");
                return;
            }

            default:
            {
                // Checking for null and clearing the field lets this step run more than once
                // without releasing the connection twice; the toast appears either way.
                if(this.activity.connection != null)
                {
                    this.activity.connection.release();
                    this.activity.connection = null;
                }

                AppUtils.showToast(R.string.taximeterTest_closed);
                return;
            }
        }
    }
}
