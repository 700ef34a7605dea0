package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import de.sellanix.Taris.DriverLibrary.Fragment.Settings.PairingDialogFragment;

/**
 * When the pairing dialog shows, its positive button gets the check of the entered code and user
 * id, so a wrong entry keeps the dialog open.
 */
public final class PairingDialogShowListener implements DialogInterface.OnShowListener {
    public final PairingDialogFragment fragment;
    public final AppAlertDialog dialog;
    public final EditText codeText;
    public final EditText userIdText;

    public PairingDialogShowListener(PairingDialogFragment fragment, AppAlertDialog dialog, EditText codeText, EditText userIdText) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.codeText = codeText;
        this.userIdText = userIdText;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ClickDispatcher(this.fragment, this.codeText, this.userIdText));
    }
}
