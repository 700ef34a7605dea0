package unnamed;

import de.sellanix.Taris.DriverLibrary.Activity.SPosPrintActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.BreakActivity;

/**
 * Drawer menu actions. Kind 0 starts the break through the bound service and opens the break
 * screen; kind 1 opens the card terminal's print (entry 28, shown when the payment service is the
 * card terminal) once the driver confirmed it.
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
                activity.switchActivity(SPosPrintActivity.class);
                return;
        }
    }
}
