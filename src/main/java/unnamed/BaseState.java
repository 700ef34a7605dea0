package unnamed;

import android.content.Context;

import de.sellanix.Taris.HomescreenLibrary.Data.TSEReceipt;
import de.sellanix.TarisMobile2.MobileService;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * The Hale Taximeter Service V3 manager (the Light model; the Extended model, FlatRateTripState,
 * builds on it). The taximeter speaks JSON in frames over a Bluetooth link (connection, made by
 * createRequestHandler); each answer comes back with the command bytes of its request and is
 * dispatched by them in handleReceivedPackage: traits (4,2), trip (4,4), trip properties (4,5),
 * status (4,1). tripState is the taximeter's state from its status: 3 while hired, 7 once the
 * trip is finished, 0 while unknown. A finished trip is stored as a taximeter event and sent.
 */
public class BaseState extends ConnectionListener {
    public final String tag;
    public BluetoothLayer connection;
    public int tripState;
    public boolean requestFailed;
    /** Set while a request waits for its answer; errors that arrive then belong to it. */
    public boolean awaitingResponse;
    public boolean flatRateAccepted;
    public double flatRatePrice;
    public long currentTransactionId;
    public CompatHolder responseLatch;
    public CompatHolder openShiftLatch;
    public CompatHolder closeShiftLatch;

    public BaseState(MobileService service, String tag) {
        super(tag, service, service.settings, 0);
        this.tag = tag;
        resetState();
    }

    public BaseState(String tag, Context context, AppConfig config) {
        super(tag, context, config, 0);
        this.tag = tag;
        resetState();
    }

    /** Connects to the taximeter chosen in the settings. */
    @Override
    public boolean start() {
        if (WirelessStateManager.getBluetoothAdapter(this.context) == null) {
            this.statusMessage = this.context.getString(R.string.bluetooth_not_available);
            return false;
        }
        resetState();
        this.connection = createRequestHandler();
        this.connection.connect(this.config.getString(R.string.prefkey_taximeterBluetoothAddress, R.string.pkey_taximeterBluetoothAddressDefault), "");
        this.active = true;
        return true;
    }

    @Override
    public void release() {
        BluetoothLayer link = this.connection;
        if (link != null) {
            link.release();
        }
        this.ready = false;
        this.active = false;
    }

    /** The link to the taximeter, made anew for each start. */
    public BluetoothLayer createRequestHandler() {
        return new TripRequest(this, this.context, this.config);
    }

    /** Clears what the last session learned; each session waits on fresh latches. */
    public void resetState() {
        this.tripState = 0;
        this.requestFailed = false;
        this.awaitingResponse = false;
        this.flatRateAccepted = false;
        this.flatRatePrice = 0.0d;
        this.currentTransactionId = 0L;
        this.responseLatch = new CompatHolder(21);
        this.openShiftLatch = new CompatHolder(21);
        this.closeShiftLatch = new CompatHolder(21);
    }

    /** Waits up to timeout ms for the answer that releases latch; true when it came. */
    public boolean awaitLatch(CompatHolder latch, long timeout) {
        this.awaitingResponse = true;
        boolean signaled = latch.awaitSemaphore(timeout);
        this.awaitingResponse = false;
        return signaled;
    }

    // region link events

    /** The link is up: in the service, the taximeter's traits and status are asked for. */
    public void onConnected() {
        this.ready = true;
        if (this.service != null) {
            StringUtils.runInBackground(new RemoteTask() {
                @Override
                public void execute() {
                    requestTraits();
                    awaitStatus();
                }
            }, this.tag, "onConnected");
        }
    }

    /** The link went down. */
    public void onDisconnected() {
        this.ready = false;
        onIdle();
    }

    public void onError() {
    }

    public void onWarning() {
    }

    public void onHint() {
    }

    /** The taximeter acknowledged a frame. */
    public void onAlive() {
    }

    public void onIdle() {
    }

    // endregion

    // region requests

    /** Asks for the taximeter's traits; true when none were read. */
    public boolean requestTraits() {
        ((LightBluetoothManager) this.connection).requestTraits();
        return false;
    }

    /** Asks for the status; the Light model has no shifts the taximeter controls, so false. */
    public boolean awaitStatus() {
        ((LightBluetoothManager) this.connection).sendDelayed("{\"req\":\"status\"}", "sendGetStatus", new byte[]{4, 1});
        return false;
    }

    /** Asks for the properties of the trip with this sequence number. */
    public void applySequence(int sequence) {
        ((HaleTaximeterBluetoothManager) this.connection).requestTripProperties(sequence);
    }

    public boolean startTripMode() {
        this.busy = true;
        return true;
    }

    public void endTrip() {
        this.busy = false;
    }

    public void openShift() {
        this.openShift = true;
    }

    public void closeShift() {
        this.openShift = false;
    }

    public void setTransactionId(long id) {
        this.currentTransactionId = id;
    }

    public double getPrice() {
        return 0.0d;
    }

    public String getTripInfo() {
        return "";
    }

    public void sendRawCommand(String name, byte[] payload) {
        ((LightBluetoothManager) this.connection).sendDelayed(new String(payload), name, new byte[]{6, 0});
    }

    public String getFiscalData(long id) {
        return null;
    }

    public TSEReceipt getTseReceipt(long id) {
        return null;
    }

    public boolean isPrinting() {
        return false;
    }

    public boolean isFinished() {
        return this.tripState == 7;
    }

    public boolean isOnline() {
        return true;
    }

    public boolean isFiscalSupported() {
        return false;
    }

    public boolean isFiscalReady() {
        return false;
    }

    // endregion

    // region answers

    /** One JSON answer, with the command bytes it came with. */
    public void handleReceivedPackage(byte[] data, JSONObject object) {
        if (object.has("error")) {
            handleError(object);
            onError();
        } else if (StringUtils.isCommand(4, 2, data)) {
            parseTraits(object);
        } else if (StringUtils.isCommand(4, 1, data)) {
            parseStatus(object);
        } else if (StringUtils.isCommand(4, 4, data)) {
            checkTripResponse(object);
        } else if (StringUtils.isCommand(4, 5, data)) {
            parseProperties(object);
        } else if (object.has("warning")) {
            onWarning();
        } else if (object.has("hint")) {
            onHint();
        }
    }

    public void handleError(JSONObject object) {
        AppLog.report(this.tag, "handleError", null, object.toString(), true);
    }

    /** The taximeter's traits; false when the answer has none. */
    public boolean parseTraits(JSONObject object) {
        return object.optJSONObject("traits") != null;
    }

    public void parseProperties(JSONObject object) {
    }

    /** The taximeter's status: a change to hired (3) proceeds with the trip. */
    public void parseStatus(JSONObject object) {
        JSONObject status = object.optJSONObject("status");
        if (status == null) {
            return;
        }
        int state = status.optInt("state", this.tripState);
        if (state != this.tripState) {
            this.tripState = state;
            if (state == 3) {
                proceedStateHired();
            } else if (state == 0) {
                onIdle();
            }
        }
        this.busy = state == 3;
    }

    /** Hired: a trip runs on the taximeter. */
    public void proceedStateHired() {
        this.busy = true;
    }

    /**
     * The trip record the taximeter sent: times in seconds, price in tenths of a cent, distances
     * in metres, with the record's hash and the taximeter's software version.
     */
    public void checkTripResponse(JSONObject object) {
        JSONObject trip = object.optJSONObject("trip");
        if (trip == null || trip.length() <= 0) {
            return;
        }
        Date start = new Date(trip.optLong("start") * 1000L);
        Date end = new Date(trip.optLong("end") * 1000L);
        double price = trip.optLong("price") / 1000.0d;
        double km = trip.optLong("dist") / 1000.0d;
        float cabKm = (float) (trip.optLong("hired") / 1000.0d);
        saveTripRecord(start, end, price, km, cabKm, trip.optString("hash"), trip.optInt("sw"));
        this.tripState = 7;
    }

    /** The event type a trip of this taximeter is stored with. */
    public int getTripType() {
        return 1;
    }

    /** Stores a finished trip as a taximeter event of the newest shift and sends it. */
    public void saveTripRecord(Date start, Date end, double price, double km, float cabKm, String tripHash, int swVersion) {
        MobileService service = this.service;
        if (service == null) {
            return;
        }
        TarisDatabaseHelper helper = new TarisDatabaseHelper(service);
        TaximeterEvent event = new TaximeterEvent();
        ArrayList shifts = helper.queryRecords(new TaximeterShift(), " WHERE AutoID IN (SELECT AutoID FROM TaximeterShift ORDER BY AutoID DESC LIMIT 1)");
        if (!shifts.isEmpty()) {
            event.shiftId = ((TaximeterShift) shifts.get(0)).id;
        }
        fillTaximeterEvent(start, end, price, km, cabKm, event, tripHash, swVersion);
        helper.trySaveRecord(event);
        helper.close();
        service.serverConnection.session.sendCloseTaximeter(event, true);
    }

    public void fillTaximeterEvent(Date start, Date end, double price, double km, float cabKm, TaximeterEvent event, String tripHash, int swVersion) {
        event.eventType = getTripType();
        event.totalAmount = price;
        event.setDetailInfoStart(new EventHolder(start));
        EventHolder endInfo = new EventHolder(end);
        endInfo.amount = price;
        endInfo.distance = km;
        endInfo.hiredDistance = cabKm;
        endInfo.timSignature = tripHash;
        endInfo.timSequenceNumber = swVersion;
        event.setDetailInfoEnd(endInfo);
        event.createDate = end;
    }

    // endregion
}
