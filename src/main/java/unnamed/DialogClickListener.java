/*
 * Handles a dialog button click according to its mode. Mode 0 connects the owner's activity to its
 * service and passes a callback of mode 2 that refers back to the owner. Every other mode cancels
 * through the activity.
 */
package unnamed;

import android.view.View;

import de.sellanix.Taris.DriverLibrary.Activity.TaximeterShiftPrintActivity;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final DialogOwner owner;

    public DialogClickListener(DialogOwner owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int n = this.mode;
        DialogOwner dialogOwner = this.owner;
        switch (n) {
            case 0: {
                ServiceBoundActivity serviceBoundActivity = dialogOwner.activity;
                try {
                    // If connecting throws, the exception is only logged under the activity's tag
                    // and the click handling ends there.
                    ServiceConnector.connect(serviceBoundActivity, new ServiceCallback(2, dialogOwner), null);
                }
                catch (Exception exception) {
                    int code = TaximeterShiftPrintActivity.NO_REQUEST_CODE;
                    AppLog.error(serviceBoundActivity.logTag, "onServiceConnected - YesButtonClick", exception);
                }
                return;
            }
            default:
                dialogOwner.activity.onCancelClick();
                return;
        }
    }
}
