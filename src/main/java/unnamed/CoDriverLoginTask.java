package unnamed;

import android.os.RemoteException;

import de.sellanix.Taris.DriverLibrary.Activity.CoDriverLoginActivity;
import de.sellanix.Taris.DriverLibrary.Activity.CoDriverOverviewActivity;

/**
 * Logs a co-driver in at the service (by user name and password, or by NFC tag id). On success the
 * login screen starts over for the next co-driver when restart is set, else the overview opens;
 * on failure the screen stays and says so.
 */
public final class CoDriverLoginTask implements RemoteTask {
    public final CoDriverLoginActivity activity;
    public final String userName;
    public final String password;
    public final String identificationCode;
    public final boolean restart;

    public CoDriverLoginTask(CoDriverLoginActivity activity, String userName, String password, String identificationCode, boolean restart) {
        this.activity = activity;
        this.userName = userName;
        this.password = password;
        this.identificationCode = identificationCode;
        this.restart = restart;
    }

    @Override
    public final void execute() throws RemoteException {
        ILocationService service = (ILocationService) activity.serviceBinder;
        boolean added = service != null && service.addCoDriver(userName, password, identificationCode);
        if (!added) {
            StringUtils.post(() -> activity.loadingDialogManager.showStringResource(R.string.codriver_login_failed, null), activity.logTag, "login");
        } else if (restart) {
            StringUtils.post(activity::recreate, activity.logTag, "login");
        } else {
            activity.switchActivity(CoDriverOverviewActivity.class);
        }
    }
}
