package unnamed;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import de.sellanix.Taris.DriverLibrary.Activity.CoDriverLoginActivity;

/**
 * The co-driver login's password field: the keyboard's action key logs in with the entered user
 * name and password.
 */
public final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    public final CoDriverLoginActivity activity;
    public final EditText userNameText;
    public final EditText passwordText;

    public LoginEditorActionListener(CoDriverLoginActivity activity, EditText userNameText, EditText passwordText) {
        this.activity = activity;
        this.userNameText = userNameText;
        this.passwordText = passwordText;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        activity.login(userNameText.getText().toString(), passwordText.getText().toString(), "");
        return true;
    }
}
