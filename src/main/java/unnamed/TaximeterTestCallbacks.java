/*
 * Forwards taximeter SDK callbacks to a TaximeterTestActivity so a test screen can show live
 * taximeter data. On connect it shows a ready message and requests status; on disconnect it clears
 * the screen. Shift, info and sync callbacks go straight to the activity's display helpers. Basic
 * trip details are converted to a TaximeterEvent, shown as a receipt and then acknowledged.
 * Extended details are shown with the inherited tripNumber.
 */
package unnamed;

import android.content.Context;

import com.gardaria.android.libcomtax2.taximeter.objects.FullShiftDetails;
import com.gardaria.android.libcomtax2.taximeter.objects.GeneralInfo;
import com.gardaria.android.libcomtax2.taximeter.objects.OpenShiftDetails;
import com.gardaria.android.libcomtax2.taximeter.objects.TripDetails;
import com.gardaria.android.libcomtax2.taximeter.objects.TripDetailsExtended;

import de.sellanix.Taris.TaximeterLibrary.Activity.TaximeterTestActivity;

public final class TaximeterTestCallbacks extends ConnectionListener
{
    public final TaximeterTestActivity activity;

    public TaximeterTestCallbacks(final TaximeterTestActivity activity, final Context context, final AppConfig appConfig) {
        super("GardariaSdkTaximeterManager", context, appConfig, 0);
        this.activity = activity;
    }

    @Override
    public final void onConnected() {
        super.onConnected();
        final TaximeterTestActivity activity = this.activity;
        activity.showStatus(activity.getString(R.string.ready_to_receive_trips));
        // The status request follows the ready message, so any status that arrives finds the
        // screen already showing ready.
        requestStatus();
    }

    @Override
    public final void onDisconnected() {
        super.onDisconnected();
        this.activity.showEmptyMessage();
    }

    @Override
    public final void onFullShiftDetails(final FullShiftDetails fullShiftDetails) {
        TaximeterTestActivity.showFullShift(this.activity, fullShiftDetails);
    }

    @Override
    public final void onGeneralInfo(final GeneralInfo generalInfo) {
        // Of the data callbacks, only general info passes through the base class before display;
        // shift, sync and trip callbacks skip base handling.
        super.onGeneralInfo(generalInfo);
        TaximeterTestActivity.showGeneralInfo(this.activity, generalInfo);
    }

    @Override
    public final void onOpenShiftDetails(final OpenShiftDetails openShiftDetails) {
        TaximeterTestActivity.showOpenShift(this.activity, openShiftDetails);
    }

    @Override
    public final void onShiftStateChanged() {
        TaximeterTestActivity.showErrorLine(this.activity);
    }

    @Override
    public final void onSyncComplete() {
        TaximeterTestActivity.showHintLine(this.activity);
    }

    @Override
    public final void onTripDetails(final TripDetails tripDetails) {
        // Each trip gets a fresh event and holder, so receipts share no state.
        final TaximeterEvent event = new TaximeterEvent(new EventHolder());
        ConnectionListener.fillTripEvent(tripDetails, event);
        this.activity.showTripReceipt(event);
        // The trip is acknowledged only after the receipt is shown; if showing it throws, no
        // acknowledgement is sent.
        acknowledgeTrip();
    }

    @Override
    public final void onTripDetailsExtended(final TripDetailsExtended tripDetailsExtended) {
        TaximeterTestActivity.showTripDetails(this.activity, tripDetailsExtended, tripNumber);
    }
}
