// Stand-in for the Hale Gefos taximeter driver (its protocol over the Bluetooth GefosLayer is not in
// the project): the manager TaximeterController picks for the Gefos setting, and the base of the
// test screen's HaleGefosTaximeterManager. It reports the taximeter as unreachable so the service
// runs on without one; the state hooks keep the trip the toggles report.
package unnamed;

import android.content.Context;

import de.sellanix.TarisMobile2.MobileService;

public class TaximeterManagerBase extends ConnectionListener {
    /** The trip the taximeter runs, -1 for none. */
    public int tripId = -1;

    public TaximeterManagerBase(MobileService service, String tag) {
        super(tag, service, service.settings, 0);
    }

    public TaximeterManagerBase(String tag, MobileService service, int kind) {
        super(tag, service, service.settings, kind);
    }

    public TaximeterManagerBase(String tag, Context context, AppConfig config) {
        super(tag, context, config, 0);
    }

    /** Forgets the running trip. */
    public static void resetState(TaximeterManagerBase manager) {
        manager.tripId = -1;
        manager.busy = false;
    }

    @Override
    public boolean start() {
        this.statusMessage = this.logTag + ": " + this.context.getString(R.string.taximeter_not_configured);
        return false;
    }

    @Override
    public void release() {
        this.ready = false;
        this.active = false;
    }

    public void handleError() {
    }

    public void onStarted() {
        this.ready = true;
    }

    public void onStopped() {
        this.ready = false;
    }

    public void onIdle() {
    }

    public void onToggleAOn(int tripId) {
        this.tripId = tripId;
        this.busy = true;
    }

    public void onToggleAOnWithoutTrip() {
        onToggleAOn(-1);
    }

    public void onToggleBOn(int tripId) {
        this.tripId = tripId;
        this.busy = true;
    }

    public void onToggleBOnWithoutTrip() {
        onToggleBOn(-1);
    }

    public void sendEndCommand(int tripId) {
        resetState(this);
    }

    public void onMessage(TaximeterMessage message) {
    }

    public static void fillEvent(TaximeterMessage message, TaximeterEvent event) {
        event.eventType = 1;
        event.foreignTaximeterEventId = message.tripId;
        event.totalAmount = message.fare;
        event.setDetailInfoStart(new EventHolder(message.start));
        EventHolder end = new EventHolder(message.end);
        end.amount = message.fare;
        end.distance = message.distance;
        event.setDetailInfoEnd(end);
        event.createDate = message.end;
    }
}
