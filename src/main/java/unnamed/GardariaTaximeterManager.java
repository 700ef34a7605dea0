/*
 * Drives a taximeter test screen from device callbacks. Each handler either renders its data into
 * the activity's list adapter as rows addressed by index from 0, or calls a show method on the
 * activity. Plain display rows share one style taken from the activity's status item 2, while the
 * extended-trip VAT rows use item 204. Trip callbacks also build an event and hand it to the
 * activity as a receipt.
 */
package unnamed;

import android.content.Context;

import de.sellanix.Taris.TaximeterLibrary.Activity.TaximeterTestActivity;
import de.sellanix.digitaxbluetoothsdk.Protocol.Objects.ExtendedStatus;
import de.sellanix.digitaxbluetoothsdk.Protocol.Objects.FullShiftDetails;
import de.sellanix.digitaxbluetoothsdk.Protocol.Objects.GeneralInfo;
import de.sellanix.digitaxbluetoothsdk.Protocol.Objects.OpenedShiftDetails;
import de.sellanix.digitaxbluetoothsdk.Protocol.Objects.TripDetail;
import de.sellanix.digitaxbluetoothsdk.Protocol.Objects.TripDetailExtended;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class GardariaTaximeterManager extends TestTaxameterManager {
    public final TaximeterTestActivity taximeterActivity;
    public final JobStateInfo displayHandle;

    public GardariaTaximeterManager(final TaximeterTestActivity activity, final Context context, final AppConfig appConfig) {
        super("GardariaBluetoothTaxameterManager", context, appConfig);
        this.taximeterActivity = activity;
        // The style is resolved once in the constructor, so the activity's styles must already be
        // set when the manager is built.
        this.displayHandle = this.taximeterActivity.styles.getStatusItem(2);
    }

    @Override
    public final void onInfoLine() {
        TaximeterTestActivity.showInfoLine(this.taximeterActivity);
    }

    @Override
    public final void onErrorLine() {
        TaximeterTestActivity.showErrorLine(this.taximeterActivity);
    }

    @Override
    public final void onHintLine() {
        TaximeterTestActivity.showHintLine(this.taximeterActivity);
    }

    @Override
    public final void displayMessage(final String message) {
        this.taximeterActivity.listAdapter.setRow(0, message, this.displayHandle);
    }

    @Override
    public final void onClosed() {
        super.onClosed();
        this.taximeterActivity.setStatusText(this.taximeterActivity.getString(R.string.taximeterModel_gardariaBluetooth));
        // After the base class handles the close, the status line is reset to the model name, and
        // only then is a new state request made.
        this.requestState();
    }

    @Override
    public final void displayExtendedStatus(final ExtendedStatusEvent event) {
        final ExtendedStatus status = event.status;
        // Row 0 is a fixed heading and rows 1 to 4 carry the status fields, with the status code
        // given as text by getTaximeterStatusCodeString.
        this.taximeterActivity.listAdapter.setRow(0, "DispayExtendedStatus", this.displayHandle);
        this.taximeterActivity.listAdapter.setRow(1, "MainDisplayString: " + status.MainDisplayString, this.displayHandle);
        this.taximeterActivity.listAdapter.setRow(2, "SecondaryDisplayString: " + status.SecondaryDisplayString, this.displayHandle);
        this.taximeterActivity.listAdapter.setRow(3, "TariffIndexOnDisplay: " + status.TariffIndexOnDisplay, this.displayHandle);
        this.taximeterActivity.listAdapter.setRow(4, "TaximeterStatusCode: " + status.getTaximeterStatusCodeString(), this.displayHandle);
    }

    @Override
    public final void displayFullShiftDetails(final FullShiftDetails fullShiftDetails) {
        // Each label is a string resource from the base config's context, followed by a space and
        // the value, for example the shift-number label and then ShiftConsecutiveNumber.
        this.taximeterActivity.listAdapter.setRow(0, super.config.context.getString(R.string.taximeterTest_shiftNo, new Object[0]) + " " + fullShiftDetails.ShiftConsecutiveNumber, this.displayHandle);
        this.taximeterActivity.listAdapter.setRow(1, super.config.context.getString(R.string.taximeterTest_driver, new Object[0]) + " " + fullShiftDetails.DriverID, this.displayHandle);
        final DateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
        Date date = fullShiftDetails.ShiftEndDate;
        try {
            // The end date is formatted and re-parsed with the base class's dateFormat, so it
            // keeps only what that pattern holds; if parsing fails, the received date stays. The
            // result is then shown as day.month.year hours:minutes:seconds.
            date = super.dateFormat.parse(super.dateFormat.format(date));
        } catch (ParseException e) {
            // keep the date as received
        }
        this.taximeterActivity.listAdapter.setRow(2, super.config.context.getString(R.string.taximeterTest_previousShift, new Object[0]) + " " + format.format(date), this.displayHandle);
    }

    @Override
    public final void onGeneralInfo(final GeneralInfo generalInfo) {
        super.onGeneralInfo(generalInfo);
        // The base class handles the info first, then the activity shows DriverID, TariffsCrc,
        // VehicleID, FirmwareName and HardwareID.
        this.taximeterActivity.showDeviceInfo(generalInfo.DriverID, generalInfo.TariffsCrc, generalInfo.VehicleID, generalInfo.FirmwareName, generalInfo.HardwareID);
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        // The activity shows its empty message only after the base class has cleared.
        this.taximeterActivity.showEmptyMessage();
    }

    @Override
    public final void displayOpenedShiftDetails(final OpenedShiftDetails openedShiftDetails) {
        this.taximeterActivity.listAdapter.setRow(0, super.config.context.getString(R.string.taximeterTest_shiftNo, new Object[0]) + " " + openedShiftDetails.ShiftConsecutiveNumber, this.displayHandle);
        this.taximeterActivity.listAdapter.setRow(1, super.config.context.getString(R.string.taximeterTest_driver, new Object[0]) + " " + openedShiftDetails.DriverID, this.displayHandle);
        final DateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
        Date date = openedShiftDetails.ShiftStartDate;
        try {
            // This is the same round trip as for the full shift, here applied to the start date
            // and shown under the current-shift label.
            date = super.dateFormat.parse(super.dateFormat.format(date));
        } catch (ParseException e) {
            // keep the date as received
        }
        this.taximeterActivity.listAdapter.setRow(2, super.config.context.getString(R.string.taximeterTest_currentShift, new Object[0]) + " " + format.format(date), this.displayHandle);
    }

    @Override
    public final void onTripDetail(final TripDetail tripDetail) {
        // A fresh event with a new EventHolder is filled from the trip by the base class's
        // fillTripEvent and passed to the activity as a receipt.
        final TaximeterEvent taximeterEvent = new TaximeterEvent(new EventHolder());
        TestTaxameterManager.fillTripEvent(tripDetail, taximeterEvent);
        this.taximeterActivity.showTripReceipt(taximeterEvent);
        // The trip is acknowledged only after the receipt is shown; if showTripReceipt throws,
        // acknowledgeTrip is not reached.
        this.acknowledgeTrip();
    }

    @Override
    public final void onTripDetailExtended(final TripDetailExtended tripDetailExtended) {
        // Whether a receipt appears for an extended trip depends on the static flag, but the VAT
        // rows below are written either way.
        if (TestTaxameterManager.showExtendedTrips) {
            final TaximeterEvent taximeterEvent = new TaximeterEvent(new EventHolder());
            TestTaxameterManager.fillTripEvent(tripDetailExtended, taximeterEvent);
            this.taximeterActivity.showTripReceipt(taximeterEvent);
        }
        final JobStateInfo style = this.taximeterActivity.styles.getStatusItem(204);
        // %.2f rounds to two decimals, so an amount of 3.456 shows as 3.46. The rate uses one
        // decimal, and %% prints a literal percent sign, so 19.0 gives 19.0 %. Both use the
        // default locale's decimal separator.
        this.taximeterActivity.listAdapter.setRow(0, "MwSt.: " + String.format(Locale.getDefault(), "%.2f", tripDetailExtended.VATAmount), style);
        this.taximeterActivity.listAdapter.setRow(1, String.format(Locale.getDefault(), "MwSt.-Satz: %.1f %%", tripDetailExtended.VATRate), style);
    }
}
