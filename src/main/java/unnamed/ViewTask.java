package unnamed;

import android.os.RemoteException;
import android.view.View;

import de.sellanix.Taris.BaseLibrary.Component.StateTextView;

/**
 * A view task. Kind 28: a state text view shows the vehicle state the service reports.
 */
public final class ViewTask implements RemoteTask {
    public final int kind;
    public final View view;

    public ViewTask(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void execute() throws RemoteException {
        if (kind != 28) {
            return;
        }
        final StateTextView stateView = (StateTextView) view;
        ILocationService service = stateView.service;
        if (service == null) {
            return;
        }
        final JobStateInfo state = AppContext.app.stateManager.getStatusItem(service.getTaximeterStatus());
        stateView.post(() -> stateView.setState(state));
    }
}
