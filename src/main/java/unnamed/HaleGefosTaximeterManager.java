/*
 * Links the taximeter manager callbacks to a test activity screen. State toggles and end commands
 * each add a log line made of a resource string, the trip id, a state prefix and a state text,
 * styled by status item 202, 203 or 204. Start and stop update the status text and the empty
 * message, incoming messages are shown as trip receipts, and errors show an error line. The
 * variants without a trip pass -1 as the trip id.
 */
package unnamed;

import android.content.Context;

import de.sellanix.Taris.TaximeterLibrary.Activity.TaximeterTestActivity;

public final class HaleGefosTaximeterManager extends TaximeterManagerBase {
    public final TaximeterTestActivity activity;


    public HaleGefosTaximeterManager(TaximeterTestActivity activity, Context context, AppConfig appConfig) {
        super("HaleGefosBluetoothTaxameterManager", context, appConfig);
        this.activity = activity;
    }

    @Override
    public final void handleError() {
        TaximeterTestActivity.showErrorLine(this.activity);
    }

    @Override
    public final void onToggleAOnWithoutTrip() {
        this.onToggleAOn(-1);
    }

    @Override
    public final void onToggleAOn(int tripId) {
        MessageLogger views = this.activity.listAdapter;
        String starString  = this.activity.getString(2131887023);
        String sTringg = config.context.getString(R.string.taximeterTest_statePrefix, new Object[0]);
        String payLoad = config.context.getString(R.string.taximeterTest_stateCash, new Object[0]);
        // The line reads as the first string, then the trip id, a space, the prefix and the
        // cash-state text; trip 7 therefore puts "7 " between the first string and the prefix.
        views.log(0, starString + tripId + " " + sTringg + payLoad, this.activity.styles.getStatusItem(203));
    }

    @Override
    public final void onToggleBOnWithoutTrip() {
        this.onToggleBOn(-1);
    }


    @Override
    public final void onStarted() {
        // The base handler runs first, and the screen shows the connected state after it.
        super.onStarted();
        TaximeterTestActivity activity = this.activity;
        activity.setStatusText(activity.getString(R.string.taximeterTest_connected));
    }



    @Override
    public final void onStopped() {
        super.onStopped();
        this.activity.showEmptyMessage();
    }

    @Override
    public final void onToggleBOn(int tripId) {
        MessageLogger lvwLog = this.activity.listAdapter;
        String STAR = this.activity.getString(2131887023);
        String sTringg = config.context.getString(R.string.taximeterTest_statePrefix, new Object[0]);
        String Payload  = config.context.getString(R.string.taximeterTest_stateFree, new Object[0]);
        lvwLog.log(0, STAR + tripId + " " + sTringg + Payload, this.activity.styles.getStatusItem(202));
    }

    @Override
    public final void onMessage(TaximeterMessage message) {
        TaximeterEvent event = new TaximeterEvent();
        // The event is filled from the message before the activity renders it as a receipt.
        fillEvent(message, event);
        this.activity.showTripReceipt(event);
    }

    @Override
    public final void sendEndCommand(int tripId) {
        MessageLogger lvwLog = this.activity.listAdapter;
        String STAR = this.activity.getString(2131887023);
        String sTringg = config.context.getString(R.string.taximeterTest_statePrefix, new Object[0]);
        String payLoad = config.context.getString(R.string.taximeterTest_stateOccupied, new Object[0]);
        lvwLog.log(0, STAR + tripId + " " + sTringg + payLoad, this.activity.styles.getStatusItem(204));
    }

    /**
     * Idle notifications are deliberately ignored here.
     */
    @Override
    public final void onIdle() {
    }
}
