/*
 * Connects the taximeter library's callbacks to the test activity. General info, shift details and
 * trip details go to the activity's display methods, and connect, disconnect, error and close
 * events show status lines or clear the screen. Plain trip details become a TaximeterEvent that is
 * shown as a receipt before the trip is completed. onGeneralInfo, onError and onClose run the base
 * handling first; the other callbacks replace it.
 */
package unnamed;

import android.content.Context;

import com.gardaria.android.libcomtax2.taximeter.objects.FullShiftDetails;
import com.gardaria.android.libcomtax2.taximeter.objects.GeneralInfo;
import com.gardaria.android.libcomtax2.taximeter.objects.OpenShiftDetails;
import com.gardaria.android.libcomtax2.taximeter.objects.TripDetails;
import com.gardaria.android.libcomtax2.taximeter.objects.TripDetailsExtended;

import de.sellanix.Taris.TaximeterLibrary.Activity.TaximeterTestActivity;

/**
 * Taximeter manager for a Gardaria SmartBox USB taximeter that forwards its data to the test activity.
 */
public final class UsbTaximeterManager extends ConnectionListener {

	public final TaximeterTestActivity activity;

	public UsbTaximeterManager(TaximeterTestActivity activity, Context context, AppConfig config) {
		super("GardariaSmartBoxUsbTaximeterManager", context, config, 2);
		this.activity = activity;
	}

	@Override
	public final void onGeneralInfo(GeneralInfo generalInfo) {
		// The base handling runs before the data is shown.
		super.onGeneralInfo(generalInfo);
		TaximeterTestActivity.showGeneralInfo(activity, generalInfo);
	}

	@Override
	public final void onFullShiftDetails(FullShiftDetails fullShiftDetails) {
		TaximeterTestActivity.showFullShift(activity, fullShiftDetails);
	}

	@Override
	public final void onOpenShiftDetails(OpenShiftDetails openShiftDetails) {
		TaximeterTestActivity.showOpenShift(activity, openShiftDetails);
	}

	@Override
	public final void onTripDetailsExtended(TripDetailsExtended tripDetails) {
		// The inherited extendedMode is passed along, so the activity knows which detail mode is
		// active.
		TaximeterTestActivity.showTripDetails(activity, tripDetails, extendedMode);
	}

	@Override
	public final void onTripDetails(TripDetails tripDetails) {
		// The event gets a fresh start holder, is filled by copyTripFields, and is shown before
		// completeTrip is called.
		TaximeterEvent te = new TaximeterEvent(new EventHolder());
		ConnectionListener.copyTripFields(tripDetails, te);
		activity.showTripReceipt(te);
		completeTrip();
	}

	@Override
	public final void onConnect() {
		TaximeterTestActivity.showErrorLine(activity);
	}

	@Override
	public final void onDisconnect() {
		TaximeterTestActivity.showHintLine(activity);
	}

	@Override
	public final void onError() {
		super.onError();
		// After the base error handling, the info line shows a fixed string resource.
		activity.showInfoLine(activity.getString(R.string.taximeterModel_gardariaBluetooth));
	}

	@Override
	public final void onClose() {
		super.onClose();
		activity.showEmptyMessage();
	}
}
