/*
 * A click handler for a package-price trip screen whose behaviour is chosen by kind, and which
 * serves three callback interfaces. execute opens a not-confirmable screen for any kind but 1. For
 * kind 1 it asks the location service whether the trip is finished or the fare is in range. The
 * one-argument apply takes a string and, by kind, starts a call behind a phone permission check,
 * composes an email, or opens a web address. The two-argument apply sends a job update.
 */
package unnamed;

import android.os.Build;
import android.os.RemoteException;

import de.sellanix.Taris.TaximeterLibrary.Activity.ActivePackagePriceTripActivity;

public final class ClickActionHandler implements LocationTarget, RemoteTask, ActionHandler
{
    public final int kind;
    public final PriceTripController host;
    
    public ClickActionHandler(final PriceTripController host, final int kind) {
        this.kind = kind;
        this.host = host;
    }
    
    @Override
    public void execute() throws RemoteException {
        switch (this.kind) {
            // Every kind except 1 lands here, including 0, 3 and 4.
            default: {
                this.host.hostActivity.screenNavigator.open(R.string.Login_TaximeterNotConfirmable, null);
                return;
            }
            case 1: {
                final PriceTripController host = this.host;
                final JobRecord job = host.job;
                final ILocationService service = (ILocationService) host.hostActivity.locationService;
                // Without a location service, or when the service is neither finished nor in range
                // for the package price, the click does nothing.
                if (service != null) {
                    if (service.isFinished()) {
                        // The scheduled handler has kind 3, so its execute takes the default
                        // branch and opens the not-confirmable screen.
                        GeneralUtils.executeRemote(new ClickActionHandler(host, 3), host.tag, "onSetFareForPackagePriceTripClicked");
                    }
                    else if (service.isInRange(job.fare.packagePrice)) {
                        service.setExpiry(job.id);
                        host.hostActivity.launchActivity(ActivePackagePriceTripActivity.class);
                    }
                }
                return;
            }
        }
    }
    
    @Override
    public void apply(final Object value) {
        final BaseFragment host = this.host;
        final String address = (String) value;
        switch (this.kind) {
            case 0: {
                final BaseActivity activity = host.hostActivity;
                final PermissionManager permissionManager = activity.permissionManager;
                final CallAction callAction = new CallAction(activity, address, 0);
                final String[] permissions = { "android.permission.CALL_PHONE" };
                // Both outcomes are registered on the permission manager before the check: the
                // call action when granted, and PermissionStep kind 5 when denied.
                final PermissionStep deniedStep = new PermissionStep(permissionManager, 5);
                permissionManager.grantedAction = callAction;
                permissionManager.deniedAction = deniedStep;
                boolean granted;
                // Before API 23, permissions are granted at install time, so the check is skipped
                // and treated as granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionManager.setPermissions(permissions);
                    granted = permissionManager.hasAllPermissions();
                }
                else {
                    granted = true;
                }
                // PermissionStep kind 3 is started only when every listed permission is already
                // held.
                if (granted) {
                    GeneralUtils.execute(new PermissionStep(permissionManager, 3), "PermissionManager", "startRunnable");
                }
                return;
            }
            case 4: {
                ViewUtils.composeEmail(host.hostActivity, address);
                return;
            }
            default: {
                String url;
                if (!address.startsWith("http")) {
                    url = "http://".concat(address);
                }
                else {
                    url = address;
                }
                AppUtils.openUrl(host.hostActivity, url);
                return;
            }
        }
    }
    
    @Override
    public void apply(final Object value, final Object context) {
        final String text = (String) value;
        // value must be a String and context a Long, or these casts throw ClassCastException.
        final Long jobId = (Long) context;
        final BaseFragment host = this.host;
        // Sends the text as an update for the job jobId in the background.
        GeneralUtils.execute(new ContactJobTemplateTask(host, jobId, text, 7), host.tag, "sendUpdateJob");
    }
}
