/*
 * Manages a paired Bluetooth connection to a taximeter through the ComTax2 library, turning its
 * response events into calls on a ConnectionListener. The constructor registers this object in
 * every listener slot of a TaximeterTimerHolder and stores that holder as both config and
 * txQueueManager; later methods cast config back to reach its timer. connectByMac on success, and
 * prepareProtocol when the base preparation fails, start a Timer that runs TimerTask2 after 2
 * seconds and then every 60 seconds; onDataReady or disconnect cancels it and clears the field.
 * The inherited connecting and connected flags track progress across connect, connectByMac and
 * disconnect.
 */
package unnamed;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.protocol.NewComTax2MessageListener;
import com.gardaria.android.libcomtax2.taximeter.events.FullShiftDetailsResponseListener;
import com.gardaria.android.libcomtax2.taximeter.events.GeneralInfoResponseListener;
import com.gardaria.android.libcomtax2.taximeter.events.LastClosedShiftDetailsResponseListener;
import com.gardaria.android.libcomtax2.taximeter.events.OldTripsShiftsSearchCompleteResponseListener;
import com.gardaria.android.libcomtax2.taximeter.events.OpenedShiftDetailsResponseListener;
import com.gardaria.android.libcomtax2.taximeter.events.TaximeterExtendedStatusTSEResponseListener;
import com.gardaria.android.libcomtax2.taximeter.events.TaximeterStatusResponseListener;
import com.gardaria.android.libcomtax2.taximeter.events.TripDetailsExtendedResponseListener;
import com.gardaria.android.libcomtax2.taximeter.events.TripDetailsResponseListener;
import com.gardaria.android.libcomtax2.taximeter.messages.FullShiftDetailsResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.GeneralInfoResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.LastClosedShiftDetailsResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.OldTripsShiftsSearchCompleteResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.OpenedShiftDetailsResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterExtendedStatusTSEResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterStatusResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TripDetailsExtendedResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TripDetailsResponse;

import java.util.Timer;

public final class TaximeterConnectionManager extends PairedBluetoothConnection implements GeneralInfoResponseListener, TaximeterStatusResponseListener, TripDetailsResponseListener, TripDetailsExtendedResponseListener, OpenedShiftDetailsResponseListener, LastClosedShiftDetailsResponseListener, OldTripsShiftsSearchCompleteResponseListener, FullShiftDetailsResponseListener, NewComTax2MessageListener, TaximeterExtendedStatusTSEResponseListener {
    /**
     * Its context and config also feed the base constructor, so a null listener fails there.
     */
    public final ConnectionListener listener;

    public TaximeterConnectionManager(ConnectionListener listener) {
        super("GardariaSdkConnectionManager", listener.context, listener.config);
        this.listener = listener;
        // The same object fills all ten listener slots, so every response type arrives at one of
        // the handlers below.
        var protocolManager = new TaximeterTimerHolder(
                this,
                this,
                this,
                this,
                this,
                this,
                this,
                this,
                this,
                this
        );
        // Both fields point to one holder; disconnect, connectByMac, prepareProtocol and
        // onDataReady cast config to this type and rely on it staying so.
        this.config = protocolManager;
        this.txQueueManager = protocolManager;
    }

    /**
     * Tears down the base connection and the protocol before stopping the timer; synchronized, so
     * concurrent disconnect calls run one after another.
     */
    @Override
    public final synchronized void disconnect() {
        super.disconnect();
        disconnectProtocol();
        var manager = (TaximeterTimerHolder) this.config;
        var timer = manager.timer;
        // The timer is set to null after cancelling, so a second disconnect call skips this block.
        if (timer != null) {
            timer.cancel();
            // purge drops cancelled tasks from the timer's queue before the reference is cleared.
            manager.timer.purge();
            manager.timer = null;
        }
    }

    @Override
    public final void connectByMac(String macAddress) {
        // Does nothing more when already connected; if protocol is null or ProtocolStart returns
        // false, connecting stays true and no timer starts.
        this.connecting = true;
        if (!this.connected) {
            if (this.protocol != null && this.protocol.ProtocolStart()) {
                this.connected = true;
                this.connecting = false;
                var manager = (TaximeterTimerHolder) this.config;
                // First run after 2 seconds, then every 60 seconds, until it is cancelled in
                // disconnect or onDataReady.
                var timer = new Timer("TaximeterManagerTimer");
                manager.timer = timer;
                timer.schedule(new TimerTask2(3, manager), 2000L, 60000L);
                // The listener hears onConnected only after the flags are set and the timer is
                // scheduled.
                this.initLayer();
            }
        }
    }

    @Override
    public final void initLayer() {
        this.listener.onConnected();
    }

    @Override
    public final void onNewMessage(ComTax2Message message) {
        message.toString();
    }

    @Override
    public final void onOpenedShiftDetailsResponse(Object sender, OpenedShiftDetailsResponse response) {
        this.listener.onOpenShiftDetails(response.getOpenShiftDetails());
    }

    /**
     * A last closed shift goes through the same onFullShiftDetails callback as a full shift
     * response, so the listener receives both alike.
     */
    @Override
    public final void onLastClosedShiftDetailsResponse(Object sender, LastClosedShiftDetailsResponse response) {
        this.listener.onFullShiftDetails(response.getFullShiftDetails());
    }

    @Override
    public final void onOldTripsShiftsSearchCompleteResponse(Object sender, OldTripsShiftsSearchCompleteResponse response) {
        response.toString();
    }

    @Override
    public final void onFullShiftDetailsResponse(Object sender, FullShiftDetailsResponse response) {
        this.listener.onFullShiftDetails(response.getFullShiftDetails());
    }

    /**
     * Unlike the other handlers, this passes the whole response rather than a detail object
     * extracted from it.
     */
    @Override
    public final void onTaximeterStatusResponse(Object sender, TaximeterStatusResponse response) {
        this.listener.onTaximeterStatus(response);
    }

    @Override
    public final void onGeneralInfoResponse(Object sender, GeneralInfoResponse response) {
        this.listener.onGeneralInfo(response.getGeneralInfo());
    }

    @Override
    public final void onTripDetailsExtendedResponse(Object sender, TripDetailsExtendedResponse response) {
        this.listener.onTripDetailsExtended(response.getExtendedTripDetails());
    }

    @Override
    public final void onTripDetailsResponse(Object sender, TripDetailsResponse response) {
        this.listener.onTripDetails(response.getTripDetails());
    }

    /**
     * When the base preparation returns true, this returns true and starts no timer; when it
     * returns false, a timer starts with the same 2-second delay and 60-second period as in
     * connectByMac, and false lets connect go on to call start.
     */
    @Override
    public final boolean prepareProtocol() {
        if (super.prepareProtocol()) {
            return true;
        } else {
            var mgr = (TaximeterTimerHolder) this.config;
            var timer = new Timer("TaximeterManagerTimer");
            mgr.timer = timer;
            timer.schedule(new TimerTask2(3, mgr), 2000L, 60000L);
            return false;
        }
    }

    @Override
    public final void onStop() {
        this.listener.onStopped();
    }

    @Override
    public final void onTaximeterExtendedStatusTSEResponse(Object sender, TaximeterExtendedStatusTSEResponse response) {}

    /**
     * Once the base has handled the data, the periodic task stops: the timer is cancelled, purged
     * and cleared, the same steps as in disconnect.
     */
    @Override
    public final void onDataReady() {
        super.onDataReady();
        var mgr = (TaximeterTimerHolder) this.config;
        var timer = mgr.timer;
        if (timer != null) {
            timer.cancel();
            mgr.timer.purge();
            mgr.timer = null;
        }

    }

    /**
     * Clears connected, then succeeds only when prepareProtocol and config.start both return
     * false, marking the link up and calling initLayer; start is skipped when prepareProtocol
     * returns true, and any true result leads to onConnectFailed.
     */
    @Override
    public final void connect() {
        this.connecting = true;
        this.connected = false;
        if (!this.prepareProtocol() && !this.config.start(this.protocolManager, null)) {
            this.connected = true;
            this.connecting = false;
            this.initLayer();
        } else {
            this.onConnectFailed();
        }
    }
}
