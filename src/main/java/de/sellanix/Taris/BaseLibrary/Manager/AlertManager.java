/*
 * Shows modal alerts for one activity. Each dialog is built non-cancelable with a positive button,
 * and confirmations add a negative one. showDialog keeps the last dialog and its key so the same
 * alert is not stacked while it is still on screen. Failures while showing or inside callbacks are
 * logged rather than thrown.
 */
package de.sellanix.Taris.BaseLibrary.Manager;

import de.sellanix.Taris.BaseLibrary.R;

import unnamed.AppAlertDialog;
import unnamed.AlertDialogBuilder;
import unnamed.AlertDialogParams;
import unnamed.DialogButtonListener;
import unnamed.AppLog;
import unnamed.RemoteTask;
import unnamed.ServiceBoundActivity;
import unnamed.StringUtils;

public final class AlertManager {
    public final ServiceBoundActivity activity;
    /**
     * dialog and lastMessage are always set together, so lastMessage is non-null whenever dialog
     * is.
     */
    public AppAlertDialog dialog;
    public String lastMessage;

    public AlertManager(ServiceBoundActivity activity) {
        this.activity = activity;
    }

    /**
     * A null task is ignored, and a task that throws is logged under source without passing the
     * exception on.
     */
    public static void invokeCallback(RemoteTask task, String source) {
        if (task != null) {
            try {
                task.execute();
            } catch (Exception ex) {
                AppLog.error("AlertManager", source, ex);
            }
        }
    }

    public final AlertDialogBuilder createBuilder(String message, int okButtonRes, RemoteTask onOkCallback) {
        AlertDialogBuilder builder = new AlertDialogBuilder(activity, R.style.BaseDialogTheme);
        AlertDialogParams params = (AlertDialogParams) builder.params;
        params.message = message;
        // Not cancelable, so back or an outside touch cannot close it; only a button can.
        params.cancelable = false;
        DialogButtonListener okListener = new DialogButtonListener(onOkCallback, 0);
        params.positiveButtonText = params.context.getText(okButtonRes);
        params.positiveButtonListener = okListener;
        return builder;
    }

    public final void showStringResource(int messageResId, RemoteTask onOk) {
        String message = activity.getResources().getString(messageResId);
        showAlert(message, android.R.string.ok, onOk);
    }

    public final void showConfirm(int messageResId, RemoteTask onYesCallback, RemoteTask onNoCallback) {
        String message = activity.getResources().getString(messageResId);
        // The yes label and callback fill the positive button, and the no label with onNoCallback
        // fills the negative one.
        showTwoButtonAlert(message, R.string.yesWithParen, onYesCallback, R.string.no, onNoCallback);
    }

    public final void showDialog(AppAlertDialog alertDialog, String title, RemoteTask cancelCallback, Runnable onShown) {
        // A dialog is skipped only while the current one is showing with the same key. A second
        // showAlert("Offline") while the first is open builds "show (1) - Offline" again and is
        // dropped. A two-button alert with the same text gets the "show (2) - " prefix and is
        // shown.
        if (dialog == null || !dialog.isShowing() || !lastMessage.equals(title)) {
            dialog = alertDialog;
            // Stored before show, so a dialog that fails to show still counts as the last one.
            lastMessage = title;
            try {
                alertDialog.show();

                if (onShown != null) {
                    onShown.run();
                }
            }
            catch (Exception ex) {
                AppLog.error("AlertManager", title, ex);
                // When show throws, this callback runs instead so the caller's flow goes on; for
                // showAlert it is the OK callback.
                invokeCallback(cancelCallback, "onNegativeClick (2)");
            }
        }
    }

    public final void showAlert(String message, int okButtonRes, RemoteTask onOkCallback) {
        String dialogTitle = StringUtils.concat("show (1) - ", message);
        AlertDialogBuilder builder = createBuilder(message, okButtonRes, onOkCallback);
        showDialog(builder.create(), dialogTitle, onOkCallback, null);
    }

    public final void showTwoButtonAlert(String message, int okButtonRes, RemoteTask onOkCallback, int yesButtonRes, RemoteTask onYesCallback) {
        String dialogTitle = StringUtils.concat("show (2) - ", message);
        AlertDialogBuilder builder = createBuilder(message, okButtonRes, onOkCallback);
        DialogButtonListener secondListener = new DialogButtonListener(onYesCallback, 1);
        AlertDialogParams params = (AlertDialogParams) builder.params;
        // The second label and callback go to the negative button; showConfirm passes the no label
        // here.
        params.negativeButtonText = params.context.getText(yesButtonRes);
        params.negativeButtonListener = secondListener;
        showDialog(builder.create(), dialogTitle, onYesCallback, null);
    }

    public final void showAlertWithOk(String message, RemoteTask onOk) {
        showAlert(message, android.R.string.ok, onOk);
    }

    /** A message with an OK button; onOk (may be null) runs when it is pressed. */
    public final void showMessage(String message, RemoteTask onOk) {
        showAlertWithOk(message, onOk);
    }

    /** The resource's message, followed by detail on its own line when there is one. */
    public final void showMessage(int messageResId, String detail) {
        String message = activity.getResources().getString(messageResId);
        showAlertWithOk(StringUtils.isNullOrEmpty(detail) ? message : message + "\n" + detail, null);
    }
}
