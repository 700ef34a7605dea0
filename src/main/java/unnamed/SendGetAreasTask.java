package unnamed;

import android.os.RemoteException;

import de.sellanix.Taris.WorkflowLibrary.Activity.AreaOverviewActivity;

/**
 * Asks the server, through the bound service, for the areas the overview lists.
 */
public final class SendGetAreasTask implements RemoteTask {
    public final AreaOverviewActivity activity;

    public SendGetAreasTask(AreaOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        Object service = activity.serviceBinder;
        if (service != null) {
            ((ILocationService) service).requestAreas();
        }
    }
}
