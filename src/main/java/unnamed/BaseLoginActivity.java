package unnamed;

import android.content.Intent;

/**
 * Base of the login screens: the login button logs in with what the screen's fields hold, and a
 * granted login goes on to the job overview, closing the login screen. The login screen stays
 * whatever the service's state.
 */
public abstract class BaseLoginActivity extends BaseTitledActivity {
    public static final String HOME_SCREEN = "de.sellanix.Taris.DriverLibrary.Activity.JobOverviewActivity";

    /** Logs in with the screen's fields. */
    public abstract void login();

    /** Runs after a granted login, from the login task's thread. */
    public final void continueToHome() {
        startActivity(new Intent().setClassName(this, HOME_SCREEN));
        finish();
    }

    @Override
    public boolean onServiceRequest(Object request) {
        return true;
    }

    @Override
    public void onServiceCallback(int event) {
    }
}
