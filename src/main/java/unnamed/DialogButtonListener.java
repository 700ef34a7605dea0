/*
 * Click listener that turns its fixed button kind into a label and passes the stored callback with
 * that label to the alert manager's invokeCallback.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int buttonKind;
    public final RemoteTask callback;

    public DialogButtonListener(RemoteTask task, int buttonKind) {
        this.buttonKind = buttonKind;
        this.callback = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The branch follows the kind given at construction, not the which argument. 0 is
        // positive, 1 is negative, and any other value falls to the neutral label.
        switch (buttonKind) {
            case 0:
                de.sellanix.Taris.BaseLibrary.Manager.AlertManager.invokeCallback(this.callback, "onPositiveClick");
                return;
            case 1:
                de.sellanix.Taris.BaseLibrary.Manager.AlertManager.invokeCallback(this.callback, "onNegativeClick (1)");
                return;
            default:
                de.sellanix.Taris.BaseLibrary.Manager.AlertManager.invokeCallback(this.callback, "onNeutralClick");
                return;
        }
    }
}
