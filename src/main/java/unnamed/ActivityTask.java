package unnamed;

import de.sellanix.Taris.BaseLibrary.Activity.UpdateActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.BreakActivity;

/**
 * Drawer menu actions. Kind 0 starts the break through the bound service and opens the break
 * screen; kind 1 opens the update screen once the driver confirmed loading the update.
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
                if (service != null) {
                    service.startBreak();
                    // the break screen shows the running break and ends it
                    activity.switchActivity(BreakActivity.class);
                }
                return;
            default:
                activity.switchActivity(UpdateActivity.class);
                return;
        }
    }
}
