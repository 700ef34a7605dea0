package unnamed;

import android.view.View;

import de.sellanix.Taris.DriverLibrary.Activity.PaymentOverviewActivity;

/**
 * A clickable row of the payment overview. While a row's screen is open (isLoaded, cleared when
 * its result comes back or the overview reloads) further taps are ignored; rows that do not reload
 * afterwards leave the flag clear.
 */
public final class RowClickListener implements View.OnClickListener {
    public final PaymentOverviewActivity activity;
    public final boolean reloadAfterAction;
    public final RemoteTask action;

    public RowClickListener(PaymentOverviewActivity activity, boolean reloadAfterAction, RemoteTask action) {
        this.activity = activity;
        this.reloadAfterAction = reloadAfterAction;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (activity.isLoaded) {
            return;
        }
        activity.isLoaded = reloadAfterAction;
        try {
            action.execute();
        } catch (Exception e) {
            activity.isLoaded = false;
            AppLog.error(activity.logTag, "onRowClick", e);
        }
    }
}
