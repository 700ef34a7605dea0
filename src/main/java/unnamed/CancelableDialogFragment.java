/*
 * Dialog fragment that shows customDialog when one is set and otherwise a lazily built empty
 * AlertDialog, and passes cancellation on to cancelListener when it is set.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class CancelableDialogFragment extends DialogFragment {
    public AlertDialog alertDialog;
    public Dialog customDialog;
    public DialogInterface.OnCancelListener cancelListener;

    public CancelableDialogFragment() {
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = this.customDialog;
        if (dialog == null) {
            // The fallback AlertDialog is built only once and then reused by later onCreateDialog
            // calls.
            this.setShowsDialog(false);
            if (this.alertDialog == null) {
                Activity activity = this.getActivity();
                // getActivity returns null when the fragment is detached, so this throws rather
                // than handing null to the builder.
                java.util.Objects.requireNonNull(activity);
                this.alertDialog = new AlertDialog.Builder(activity).create();
            }
            dialog = this.alertDialog;
        }
        return dialog;
    }

    public CancelableDialogFragment(int ignored) {
    }
}
