/*
 * Connects a taximeter over Bluetooth for a test screen and sends each device callback to that
 * activity's display. Error, warning and hint callbacks show a status line. Alive signals and each
 * received package rewrite list row 0. Traits go to a traits view, and a finished trip becomes a
 * TaximeterEvent shown as a receipt. On connect the status is updated and a traits request goes
 * out through the connection, which must be a LightBluetoothManager or the cast throws.
 */
package unnamed;

import android.content.Context;

import de.sellanix.Taris.TaximeterLibrary.Activity.TaximeterTestActivity;

import java.util.Date;

import org.json.JSONObject;

public final class BluetoothTaximeterManager extends BaseState {
    public final TaximeterTestActivity activity;

    @Override
    public final void onError() {
        TaximeterTestActivity activity = this.activity;
        TaximeterTestActivity.showErrorLine(activity);
    }

    @Override
    public final void onWarning() {
        TaximeterTestActivity activity = this.activity;
        TaximeterTestActivity.showWarningLine(activity);
    }

    @Override
    public final void saveTripRecord(Date startDate, Date endDate, double first, double second, float distance, String text, int code) {
        TaximeterEvent event = new TaximeterEvent();
        // The inherited fillTaximeterEvent fills the fresh event from the trip values before the
        // receipt is shown.
        this.fillTaximeterEvent(startDate, endDate, first, second, distance, event, text, code);
        this.activity.showTripReceipt(event);
    }

    @Override
    public final void onHint() {
        TaximeterTestActivity activity = this.activity;
        TaximeterTestActivity.showHintLine(activity);
    }

    @Override
    public final void onAlive() {
        TaximeterTestActivity activity = this.activity;
        // Row 0 is shared with handleReceivedPackage, so whichever of 'Alive' and a package's text
        // came last replaces the other.
        activity.listAdapter.setRow(0, "Alive", activity.styles.getStatusItem(204));
    }

    @Override
    public final boolean parseTraits(JSONObject traits) {
        TaximeterTestActivity.showDeviceTraits(this.activity, traits);
        // Returns true once the traits are shown; the JSON is not checked here.
        return true;
    }

    @Override
    public final void onConnected() {
        // Base connect handling runs first. Then the status shows that traits are being requested,
        // and the request is sent. The answer arrives in parseTraits.
        super.onConnected();
        TaximeterTestActivity activity = this.activity;
        String title = activity.getString(R.string.Title_Taximeter);
        String status = activity.getString(R.string.BluetoothConnectTraits);
        activity.updateStatus(title, status);
        ((LightBluetoothManager)this.connection).requestTraits();
    }

    @Override
    public final void onIdle() {
        TaximeterTestActivity activity = this.activity;
        activity.showEmptyMessage();
    }

    @Override
    public final void handleReceivedPackage(byte[] data, JSONObject message) {
        TaximeterTestActivity activity = this.activity;
        // The row is rewritten before the base handler processes the message, so the raw text is
        // shown even if that handling fails.
        activity.listAdapter.setRow(0, message.toString(), activity.styles.getStatusItem(204));
        super.handleReceivedPackage(data, message);
    }

    public BluetoothTaximeterManager(TaximeterTestActivity activity, Context context, AppConfig config) {
        super("HaleTaximeterServiceV3LightBluetoothTaxameterManager", context, config);
        this.activity = activity;
    }
}
