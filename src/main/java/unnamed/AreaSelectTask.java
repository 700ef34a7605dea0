package unnamed;

import de.sellanix.Taris.BaseLibrary.Component.NumPad;

/**
 * A task carrying one number (a result, a page, a state) for its owner, run by a runner. Each kind
 * is added by the part whose code creates it.
 */
public final class AreaSelectTask implements RemoteTask {
    public final int value;
    public final int kind;
    public final Object owner;

    public AreaSelectTask(int value, int kind, Object owner) {
        this.value = value;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void execute() throws android.os.RemoteException {
        switch (kind) {
            case 1:
                // A service callback's type reaches the screen as its event.
                ((BaseTitledActivity) owner).onServiceCallback(value);
                return;
            case 2: {
                // A page of the job pool: the filters are sent with the page number.
                final de.sellanix.Taris.DriverLibrary.Activity.JobPoolActivity pool = (de.sellanix.Taris.DriverLibrary.Activity.JobPoolActivity) owner;
                pool.applyFilters((ILocationService) pool.serviceBinder, value);
                return;
            }
            case 4: {
                // The address search answered (request value): the field takes input again and
                // the result list is redrawn.
                final AddressSearchFragment fragment = (AddressSearchFragment) owner;
                fragment.searchField.setEnabled(true);
                fragment.resultAdapter.notifyDataSetChanged();
                return;
            }
            case 3: {
                // The service is connected: the screen shows every state anew, on the UI thread.
                final BaseTitledActivity activity = (BaseTitledActivity) owner;
                activity.runOnUiThread(activity::updateAllStates);
                return;
            }
            case 6: {
                // The number pad's key feedback: a vibration of value milliseconds.
                final NumPad numPad = (NumPad) owner;
                if (numPad.vibrator != null) numPad.vibrator.vibrate(value);
                return;
            }
            case 8: {
                // The service alert screen's answer (0 positive, 1 negative, 2 neutral) goes to the
                // service.
                final ILocationService service = (ILocationService) ((ServiceBoundActivity) owner).serviceBinder;
                if (service != null) service.setAlertDialogResult(value);
                return;
            }
            case 9: {
                // A vehicle state the driver set goes to the server as a vehicle state chronic.
                final TaximeterServerSync session = (TaximeterServerSync) owner;
                final EventSource request = new EventSource("AddVehicleStateChronic", 1);
                request.addChild(session.createVehicleStateChronic(value));
                session.sendMessageAndWait(request, true);
                return;
            }
            default:
                throw new IllegalStateException("no task of kind " + kind);
        }
    }
}
