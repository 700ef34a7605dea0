/*
 * Asks for a password in a dialog that only its own buttons close, with the soft keyboard shown.
 * OK hands the password field to a click dispatcher, while Cancel and the key listener go to
 * handlers bound to this fragment. If the layout lacks any of the three views, the dialog is
 * dismissed and the activity's launcher is started instead.
 */
package de.sellanix.Taris.BaseLibrary.Fragment.Settings;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

import de.sellanix.Taris.BaseLibrary.Activity.SettingsActivity;
import de.sellanix.Taris.BaseLibrary.R;

import unnamed.BackKeyListener;
import unnamed.ClickDispatcher;
import unnamed.ClickListener;

public class PasswordDialogFragment extends DialogFragment {
    public final String initialValue;
    public final SettingsActivity settingsActivity;

    public PasswordDialogFragment(SettingsActivity settingsActivity, String initialValue) {
        this.settingsActivity = settingsActivity;
        this.initialValue = initialValue;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AppCompatDialog dialog = new AppCompatDialog(requireContext(), 0);
        dialog.setTitle(R.string.enterPassword);
        dialog.setContentView(R.layout.alert_password);
        dialog.setCancelable(false);
        // DialogFragment applies its own cancelable flag to the dialog it shows, so both flags are
        // cleared.
        setCancelable(false);

        EditText passwordField = dialog.findViewById(R.id.ap_passwordField);
        Button okButton = dialog.findViewById(R.id.ap_buttonOk);
        Button cancelButton = dialog.findViewById(R.id.ap_buttonCancel);

        if (passwordField != null && okButton != null && cancelButton != null) {
            okButton.setOnClickListener(new ClickDispatcher(15, PasswordDialogFragment.this, passwordField));
            cancelButton.setOnClickListener(new ClickListener(22, PasswordDialogFragment.this));
            dialog.setOnKeyListener(new BackKeyListener(PasswordDialogFragment.this));
            Window window = dialog.getWindow();
            if (window != null) {
                // Clearing these flags lets the window take focus and work with the input method,
                // which ALWAYS_VISIBLE then opens.
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
        else {
            dismiss();
            settingsActivity.startLauncher();
        }
        return dialog;
    }
}
