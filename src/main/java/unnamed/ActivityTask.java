package unnamed;

import de.sellanix.Taris.BaseLibrary.Activity.UpdateActivity;

/**
 * Drawer menu actions. Kind 0 starts the break through the bound service; kind 1 opens the update
 * screen once the driver confirmed loading the update.
 */
public final class ActivityTask implements RemoteTask {
    public final DrawerMenuActivity activity;
    public final int kind;

    public ActivityTask(DrawerMenuActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void execute() throws android.os.RemoteException {
        switch (kind) {
            case 0:
                ILocationService service = (ILocationService) activity.serviceBinder;
                if (service != null)
                    service.startBreak();
                return;
            default:
                activity.switchActivity(UpdateActivity.class);
                return;
        }
    }
}
