package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import de.sellanix.Taris.BaseLibrary.Fragment.Settings.PasswordDialogFragment;

/**
 * Back on the password prompt leaves the settings like its cancel button: the prompt closes and
 * the launcher is started, so the settings stay guarded.
 */
public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final PasswordDialogFragment fragment;

    public BackKeyListener(PasswordDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false;
        if (event.getAction() == KeyEvent.ACTION_UP) {
            fragment.dismiss();
            fragment.settingsActivity.startLauncher();
        }
        return true;
    }
}
