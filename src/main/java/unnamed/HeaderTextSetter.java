package unnamed;

import android.widget.TextView;

/**
 * Fills the drawer header: the logged-in user's name as header, the vehicle name as body. The
 * names are read from the service in the background and shown on the main thread.
 */
public final class HeaderTextSetter implements RemoteTask {
    public final DrawerMenuActivity activity;
    public final TextView headerText;
    public final TextView bodyText;

    public HeaderTextSetter(DrawerMenuActivity activity, TextView headerText, TextView bodyText) {
        this.activity = activity;
        this.headerText = headerText;
        this.bodyText = bodyText;
    }

    @Override
    public final void execute() throws android.os.RemoteException {
        ILocationService service = (ILocationService) activity.serviceBinder;
        if (service == null)
            return;

        final String userName = service.getUserName();
        final String vehicleName = service.getVehicleName();
        activity.runOnUiThread(() -> {
            headerText.setText(userName);
            bodyText.setText(vehicleName);
        });
    }
}
