/*
 * Builds the pairing dialog from the dialog_pairing layout, which has a code field and a user-id
 * field. The title and the OK and Cancel texts are written straight into the builder's params, and
 * both button listeners are left null. A PairingDialogShowListener runs when the dialog is shown
 * and receives this fragment, the dialog and both fields.
 */
package de.sellanix.Taris.DriverLibrary.Fragment.Settings;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.AppAlertDialog;
import unnamed.AlertDialogBuilder;
import unnamed.AlertDialogParams;
import unnamed.PairingDialogShowListener;

public class PairingDialogFragment extends DialogFragment {

    public PairingDialogFragment() {

        super();

    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(
                requireContext(),
                R.style.PairingDialogTheme);

        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // The view is inflated with a null root because the dialog, not this fragment, becomes its
        // parent.
        View dialogView = inflater.inflate(R.layout.dialog_pairing, null);
        EditText editText = (EditText) dialogView.findViewById(R.id.pairingCode);
        EditText userIDText = (EditText) dialogView.findViewById(R.id.pairingUserId);

        // The builder's params are cast to AlertDialogParams so that the view, texts and listeners
        // can be set on them directly.
        AlertDialogParams params = (AlertDialogParams) alertDialogBuilder.params;
        params.view = dialogView;
        params.viewLayoutResId = 0;
        // Texts are resolved through the params' context, so they follow that context's resources
        // and locale.
        params.title = params.context.getText(R.string.Pairing_Title);
        params.positiveButtonText = params.context.getText(R.string.Pairing_Ok);
        params.positiveButtonListener = null;
        params.negativeButtonText = params.context.getText(R.string.Pairing_Cancel);
        params.negativeButtonListener = null;
        AppAlertDialog alertDialog = alertDialogBuilder.create();

        // The listener is attached before the dialog is returned, so it is in place whenever the
        // fragment shows the dialog.
        alertDialog.setOnShowListener(new PairingDialogShowListener(this, alertDialog, editText, userIDText));

        return alertDialog;

    }

}
