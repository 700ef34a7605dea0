package unnamed;

import de.sellanix.Taris.BaseLibrary.Component.NumPad;
import de.sellanix.Taris.WorkflowLibrary.Activity.AreaOverviewActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobDispatchActivity;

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
                // The address search answered (request value): the answer kept under it lists its
                // addresses (AddressID, AddressText), or for the contact search (11) its contacts
                // (ContactID, Name), the field takes input again and the result list is redrawn.
                final AddressSearchFragment fragment = (AddressSearchFragment) owner;
                final EventSource answer = ActionDispatcher2.query(fragment.hostListener, value);
                final boolean contacts = value == 11;
                if (answer != null) {
                    fragment.resultAdapter.items.clear();
                    for (Object step : answer.children.values()) {
                        fragment.resultAdapter.items.add(new AddressItem(((EventSource) step).getString(contacts ? "ContactID" : "AddressID", "0"), ((EventSource) step).getString(contacts ? "Name" : "AddressText", "")));
                    }
                }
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
            case 0: {
                // An area row tapped (value is its row): the server is asked for that area's
                // detail, which its answer shows (event 54); the loading dialog ends with the task.
                final AreaOverviewActivity activity = (AreaOverviewActivity) owner;
                final ShiftItem area = (ShiftItem) activity.areaAdapter.getItem(value);
                try {
                    ((ILocationService) activity.serviceBinder).requestAreaDetail(area.id);
                } finally {
                    activity.runOnUiThread(activity.lifecycleHelper::dismissDialog);
                }
                return;
            }
            case 5: {
                // A job offer closed without being opened from the launcher: its answer (value,
                // 5 as the decline button sends it) goes to the server.
                ((JobDispatchActivity) owner).applyResponse(value);
                return;
            }
            case 7: {
                // The receipt chosen for a reprint (value is its type) prints on the receipt
                // printer, and the choice closes.
                final ServiceBoundActivity activity = (ServiceBoundActivity) owner;
                final ILocationService service = (ILocationService) activity.serviceBinder;
                if (service != null) service.printReceipt(value);
                activity.finish();
                return;
            }
            default:
                throw new IllegalStateException("no task of kind " + kind);
        }
    }
}
