package unnamed;

import de.sellanix.Taris.BaseLibrary.Activity.ServiceAlertDialogActivity;

/**
 * A button of the service's alert: tells the service which button answered (0 positive, 1
 * negative, 2 neutral) and closes the alert screen. Kinds 0 to 3 are the one- and two-button
 * layouts, 4 to 6 the three-button one.
 */
public final class AlertButtonCallback implements RemoteTask {
    public final ServiceAlertDialogActivity activity;
    public final int kind;

    public AlertButtonCallback(ServiceAlertDialogActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void execute() {
        switch (kind) {
            case 3:
            case 5:
                activity.finishWithResult(1);
                return;
            case 6:
                activity.finishWithResult(2);
                return;
            default:
                activity.finishWithResult(0);
        }
    }
}
