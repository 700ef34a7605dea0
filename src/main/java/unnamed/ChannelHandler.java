package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import de.sellanix.TarisMobile2.MobileService;

import org.json.JSONObject;

/**
 * Base of the taximeters reached over a classic Bluetooth link (the Hale TPD family): start opens
 * the link that createStateMachine makes to the configured taximeter, the link hands received
 * chunks to onDataReceived, and release closes it. Trips and state changes the subclass reads from
 * the taximeter are stored and reported here.
 */
public abstract class ChannelHandler extends ConnectionListener {
    public final BluetoothAdapter device;
    public BluetoothLayer connection;

    public ChannelHandler(MobileService service, String tag) {
        super(tag, service, service.settings, 0);
        this.device = WirelessStateManager.getBluetoothAdapter(service);
    }

    public ChannelHandler(String tag, Context context, AppConfig config) {
        super(tag, context, config, 0);
        this.device = WirelessStateManager.getBluetoothAdapter(context);
    }

    /** The link to the taximeter, made anew for each start. */
    public abstract BluetoothLayer createStateMachine();

    public abstract void onDataReceived(BluetoothMessage message);

    /** Connects to the taximeter chosen in the settings (its address and name). */
    @Override
    public boolean start() {
        if (this.device == null) {
            this.statusMessage = this.context.getString(R.string.bluetooth_not_available);
            return false;
        }
        this.connection = createStateMachine();
        this.connection.connect(this.config.getString(R.string.prefkey_taximeterBluetoothAddress, R.string.pkey_taximeterBluetoothAddressDefault), "");
        return true;
    }

    @Override
    public final void release() {
        release2();
    }

    public synchronized void release2() {
        closeResources();
    }

    public final void closeResources() {
        BluetoothLayer link = this.connection;
        if (link != null) {
            link.release();
        }
    }

    public void resumePolling() {
        this.ready = true;
    }

    public void pausePolling() {
        this.ready = false;
    }

    /** Asks the taximeter for its state; true when it has no trip to report. */
    public boolean requestStatus() {
        return true;
    }

    public void sendCommand(String action, byte[] data) {
        this.connection.send(action, data);
    }

    /** Waits up to timeout ms for the answer that releases latch. */
    public final void awaitResponse(CompatHolder latch, long timeout) {
        latch.awaitSemaphore(timeout);
    }

    /** The taximeter's flag was raised while not hired: the driver is ready for a trip. */
    public void onMeterFlagSet() {
        this.confirmed = true;
    }

    /** A trip the taximeter finished, as its record: stored as a taximeter event and sent. */
    public void applyTrip(TripRecord trip) {
        MobileService service = this.service;
        if (service == null) {
            return;
        }
        TaximeterEvent event = new TaximeterEvent(0L, trip.startTime, trip.endTime);
        event.eventType = 1;
        event.totalAmount = trip.totalFare;
        event.detailInfoEnd.amount = trip.totalFare;
        event.detailInfoEnd.distance = trip.totalDistance;
        event.createDate = trip.endTime;
        TarisDatabaseHelper helper = new TarisDatabaseHelper(service);
        helper.trySaveRecord(event);
        helper.close();
        service.serverConnection.session.sendCloseTaximeter(event, true);
    }

    /** A trip the taximeter sent as JSON; its fields are not known here, so it is logged. */
    public void applyJsonTrip(JSONObject trip) {
        AppLog.report(this.logTag, "setJsonTrip", new Exception("JSON trip not read"), trip.toString(), true);
    }
}
