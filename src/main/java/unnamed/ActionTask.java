package unnamed;

import android.content.Intent;
import android.view.View;

import de.sellanix.Taris.TaximeterLibrary.Activity.ActivePackagePriceTripActivity;

/**
 * Kind 21: starts a flat rate (package price) trip at the entered price ("12,50" or "12.50").
 * On success the active trip screen replaces the entry screen; otherwise the button that started
 * it takes taps again.
 */
public final class ActionTask implements RemoteTask {
    public final ServiceBoundActivity activity;
    public final String value;
    public final View view;
    public final int kind;
    public final boolean flag;

    public ActionTask(ServiceBoundActivity activity, String value, View view, int kind, boolean flag) {
        this.activity = activity;
        this.value = value;
        this.view = view;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void execute() throws android.os.RemoteException {
        ILocationService service = (ILocationService) activity.serviceBinder;
        boolean started = false;
        try {
            started = service != null && service.startPackagePriceTrip(StringUtils.parseDouble(value));
        } finally {
            if (started) {
                activity.startActivity(new Intent(activity, ActivePackagePriceTripActivity.class));
                activity.finish();
            } else {
                activity.runOnUiThread(() -> view.setEnabled(true));
            }
        }
    }
}
