/*
 * Relays taximeter connection callbacks to TaximeterTestActivity for display. General info, status
 * updates and empty messages run the base handling first, while the shift, trip, error and hint
 * callbacks only forward. A plain trip-details message is turned into a TaximeterEvent, shown as a
 * receipt, and then the trip is closed with finishTrip.
 */
package unnamed;

import android.content.Context;

import com.gardaria.android.libcomtax2.taximeter.objects.FullShiftDetails;
import com.gardaria.android.libcomtax2.taximeter.objects.GeneralInfo;
import com.gardaria.android.libcomtax2.taximeter.objects.OpenShiftDetails;
import com.gardaria.android.libcomtax2.taximeter.objects.TripDetails;
import com.gardaria.android.libcomtax2.taximeter.objects.TripDetailsExtended;

import de.sellanix.Taris.TaximeterLibrary.Activity.TaximeterTestActivity;

public final class SmartBoxTaximeterManager extends ConnectionListener {
    public final TaximeterTestActivity activity;

    public SmartBoxTaximeterManager(TaximeterTestActivity taximeterTestActivity, Context context, AppConfig appConfig) {
        // The fixed listener name and the trailing 1 pass to ConnectionListener unchanged.
        super("GardariaSmartBoxBluetoothTaximeterManager", context, appConfig, 1);
        this.activity = taximeterTestActivity;
    }

    @Override
    public final void onGeneralInfo(GeneralInfo generalInfo) {
        // Base handling runs before the info reaches the activity, so the activity sees the state
        // after the base listener has processed it.
        super.onGeneralInfo(generalInfo);
        TaximeterTestActivity.showGeneralInfo(this.activity, generalInfo);
    }

    @Override
    public final void onFullShiftDetails(FullShiftDetails fullShiftDetails) {
        TaximeterTestActivity.showFullShift(this.activity, fullShiftDetails);
    }

    @Override
    public final void onOpenShiftDetails(OpenShiftDetails openShiftDetails) {
        TaximeterTestActivity.showOpenShift(this.activity, openShiftDetails);
    }

    @Override
    public final void onTripDetailsExtended(TripDetailsExtended tripDetailsExtended) {
        // Extended details are shown together with tripContext inherited from the base listener,
        // with no TaximeterEvent conversion as in the plain variant.
        TaximeterTestActivity.showTripDetails(this.activity, tripDetailsExtended, this.tripContext);
    }

    @Override
    public final void onTripDetails(TripDetails tripDetails) {
        // A fresh event over a new EventHolder is filled from the details and shown as a receipt.
        // Only after that is finishTrip called, so the receipt is produced before the trip is
        // finished.
        TaximeterEvent taximeterEvent = new TaximeterEvent(new EventHolder());
        TaximeterUtils.applyTripDetails(tripDetails, taximeterEvent);
        this.activity.showTripReceipt(taximeterEvent);
        finishTrip();
    }

    @Override
    public final void onErrorLine() {
        TaximeterTestActivity.showErrorLine(this.activity);
    }

    @Override
    public final void onHintLine() {
        TaximeterTestActivity.showHintLine(this.activity);
    }

    @Override
    public final void onStatusUpdate() {
        super.onStatusUpdate();
        TaximeterTestActivity taximeterTestActivity = this.activity;
        // After base status handling, the status text is set to a fixed model label from resources
        // rather than to anything from the update.
        taximeterTestActivity.setStatusText(taximeterTestActivity.getString(R.string.taximeterModel_gardariaBluetooth));
    }

    @Override
    public final void onEmptyMessage() {
        super.onEmptyMessage();
        this.activity.showEmptyMessage();
    }
}
