package de.sellanix.Taris.DriverLibrary.Fragment.Settings;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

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
                2131951616);

        // Inflated with no parent because the dialog supplies its own container.
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(2131492984, null);
        EditText editText = (EditText) dialogView.findViewById(2131296742);
        EditText userIDText = (EditText) dialogView.findViewById(2131296741);

        AlertDialogParams params = (AlertDialogParams) alertDialogBuilder.params;
        params.view = dialogView;
        params.viewLayoutResId = 0;
        params.title = params.context.getText(2131886204);
        params.positiveButtonText = params.context.getText(2131886203);
        // Both buttons get a null listener here; the show listener attached below receives the
        // dialog and both text fields.
        params.positiveButtonListener = null;
        params.negativeButtonText = params.context.getText(2131886198);
        params.negativeButtonListener = null;
        AppAlertDialog alertDialog = alertDialogBuilder.create();

        // The listener is set before the dialog is returned, so it is already in place when the
        // fragment shows it.
        alertDialog.setOnShowListener(new PairingDialogShowListener(this, alertDialog, editText, userIDText));

        return alertDialog;

    }

}
