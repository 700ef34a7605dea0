package unnamed;

import android.content.Context;

import de.sellanix.Taris.HomescreenLibrary.Data.TSEReceipt;
import de.sellanix.TarisMobile2.MobileService;
import de.sellanix.digitaxbluetoothsdk.Protocol.Objects.FullShiftDetails;
import de.sellanix.digitaxbluetoothsdk.Protocol.Objects.GeneralInfo;
import de.sellanix.digitaxbluetoothsdk.Protocol.Objects.OpenedShiftDetails;
import de.sellanix.digitaxbluetoothsdk.Protocol.Objects.TripDetail;
import de.sellanix.digitaxbluetoothsdk.Protocol.Objects.TripDetailExtended;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

/**
 * The Gardaria (Digitax) taximeter manager: the link (a Bluetooth LE connection speaking the Digitax
 * frames) hands each parsed message to onPacket, which turns general info, trips and pauses into
 * the records the service keeps. The test screen and the taximeter hub client build on it and
 * override the display hooks and the hub calls.
 */
public class TestTaxameterManager extends ConnectionListener {
    /** When set, extended trips are also shown as receipts on the test screen. */
    public static boolean showExtendedTrips;

    public final AppConfig appConfig;
    public final DateFormat dateFormat;
    public BluetoothLowEnergyManager connection;
    /** Released when a requested trip arrives while a caller waits for it. */
    public final TripLatch holder;
    public final TripSimulator simulator;
    public StatusListener listener;
    public boolean statusRequested;
    public boolean statusReceived;
    public long tripNumber;
    public int shiftNumber;
    public long driverId;
    /** What the status is copied into, when a screen shows the running trip. */
    public Object tripData;
    public GeneralInfo generalInfo;

    /** Told when the taximeter answered a status request without a status. */
    public interface StatusListener {
        void onStatusUnavailable();
    }

    /** A latch whose queue a caller waits on until the trip it asked for arrives. */
    public static final class TripLatch {
        public final SoundQueue queue = new SoundQueue(0);

        public void release() {
            queue.release();
        }
    }

    /** The timer that repeats trip requests while one is open. */
    public static final class TripSimulator {
        public Timer tripTimer = new Timer();
    }

    public TestTaxameterManager(String tag, Context context, AppConfig config) {
        super(tag, context, config, 0);
        this.appConfig = config;
        this.dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.GERMANY);
        this.holder = new TripLatch();
        this.simulator = new TripSimulator();
        this.listener = new DefaultStatusListener(this);
        init();
    }

    public TestTaxameterManager(MobileService service, String tag) {
        this(tag, service, 0);
    }

    /** The service's manager of a meter reached over the given kind of connection. */
    public TestTaxameterManager(String tag, MobileService service, int kind) {
        super(tag, service, service.settings, kind);
        this.appConfig = service.settings;
        this.dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.GERMANY);
        this.holder = new TripLatch();
        this.simulator = new TripSimulator();
        this.listener = new DefaultStatusListener(this);
        init();
    }

    /** Marks the status unavailable until the next status arrives. */
    static final class DefaultStatusListener implements StatusListener {
        final TestTaxameterManager manager;

        DefaultStatusListener(TestTaxameterManager manager) {
            this.manager = manager;
        }

        @Override
        public void onStatusUnavailable() {
            manager.ready = false;
        }
    }

    /** Resets the session state; called on construction. */
    public void init() {
        this.statusRequested = false;
        this.statusReceived = false;
        this.generalInfo = null;
    }

    /**
     * Connects to the taximeter: the first call (from the controller) opens the link; the link calls
     * start again once it is up, which then asks the taximeter for its general info.
     */
    @Override
    public boolean start() {
        if (this.connection == null) {
            if (!initialize()) {
                this.statusMessage = getError();
                return false;
            }
            this.active = true;
            return true;
        }
        onInfoLine();
        requestGeneralInfo();
        return true;
    }

    /** The link went down. */
    public void stop() {
        this.ready = false;
        onClosed();
    }

    /** Opens the Bluetooth LE link to the configured taximeter; false when it cannot be made. */
    public boolean initialize() {
        if (WirelessStateManager.getBluetoothAdapter(this.context) == null) {
            return false;
        }
        this.connection = new BluetoothLowEnergyManager(this, WirelessStateManager.getBluetoothAdapter(this.context), this.context, this.config);
        this.connection.connect(this.config.getString(R.string.prefkey_taximeterBluetoothAddress, R.string.pkey_taximeterBluetoothAddressDefault), "");
        return true;
    }

    public String getError() {
        return this.context.getString(R.string.bluetooth_not_available);
    }

    @Override
    public void release() {
        BluetoothLowEnergyManager link = this.connection;
        if (link != null) {
            link.release();
        }
        this.connection = null;
        this.simulator.tripTimer.cancel();
        this.ready = false;
        this.active = false;
    }

    public synchronized void shutdown() {
        release();
    }

    public long getTimeoutMillis() {
        return 10000;
    }

    /** One message of the taximeter, already parsed by the link. */
    public void onPacket(AbstractTask packet) {
        if (packet instanceof GeneralInfoParser) {
            onGeneralInfo(((GeneralInfoParser) packet).info);
        } else if (packet instanceof TripDetailMessage) {
            onTripDetailExtended(((TripDetailMessage) packet).trip);
        } else if (packet instanceof PausePacketHandler) {
            this.busy = ((PausePacketHandler) packet).pauseData.IsOpen;
        }
    }

    // region display hooks (the test screen shows them)

    public void onInfoLine() {
    }

    public void onErrorLine() {
    }

    public void onHintLine() {
    }

    public void displayMessage(String s) {
        AppLog.entries.size();
    }

    public void displayExtendedStatus(ExtendedStatusEvent event) {
    }

    public void displayFullShiftDetails(FullShiftDetails fullShiftDetails) {
    }

    public void displayOpenedShiftDetails(OpenedShiftDetails openedShiftDetails) {
    }

    // endregion

    /** The link was closed: no status and no trips until it is up again. */
    public void onClosed() {
        this.ready = false;
        this.statusReceived = false;
        this.holder.release();
    }

    /** The taximeter's memory was cleared. */
    public void onCleared() {
        this.tripNumber = 0;
    }

    /** Asks the taximeter for its state: the answer is its general info. */
    public void requestState() {
        this.statusRequested = true;
        requestGeneralInfo();
    }

    public boolean requestGeneralInfo() {
        BluetoothLowEnergyManager link = this.connection;
        if (link == null) {
            return false;
        }
        link.sendGeneralInfoRequest(false);
        return true;
    }

    public void onGeneralInfo(GeneralInfo generalInfo) {
        this.generalInfo = generalInfo;
        this.driverId = generalInfo.DriverID;
        this.ready = true;
        this.statusReceived = true;
        this.statusRequested = false;
        // Status 1 is "free"; any other known status is a running trip or a closed shift.
        this.openShift = generalInfo.TaximeterStatus != 0 && generalInfo.TaximeterStatus != 255;
    }

    public void onTripDetail(TripDetail tripDetail) {
        requestTrip(tripDetail.TripSequentialNumber, tripDetail.TripType == '1', new ActionDispatcher(4, tripDetail));
        acknowledgeTrip();
    }

    public void onTripDetailExtended(TripDetailExtended tripDetailExtended) {
        StringUtils.runInBackground(new TaskDispatcher4(28, this, tripDetailExtended), this.logTag, "onTripDetailExtended");
    }

    /** Tells the taximeter the last trip was taken over, so it sends the next one. */
    public void acknowledgeTrip() {
        this.tripNumber++;
    }

    /**
     * Stores a trip of the taximeter as a taximeter event of the newest shift and sends it to the
     * server. filler copies the trip's values into the event. A black trip (the seat sensor saw a
     * passenger while the meter was free) is marked by its seat sensor flag.
     */
    public void requestTrip(long tripSequentialNumber, boolean blackTrip, LocationTarget filler) {
        MobileService service = this.service;
        if (service == null) {
            return;
        }
        TarisDatabaseHelper helper = new TarisDatabaseHelper(service);
        ArrayList shifts = helper.queryRecords(new TaximeterShift(), " WHERE AutoID IN (SELECT AutoID FROM TaximeterShift ORDER BY AutoID DESC LIMIT 1)");
        TaximeterEvent event = new TaximeterEvent(new EventHolder());
        event.setDetailInfoEnd(new EventHolder());
        event.eventType = 1;
        event.foreignTaximeterEventId = tripSequentialNumber;
        event.jobDetailId = this.jobId;
        event.seatSensor = blackTrip ? 1 : 0;
        if (!shifts.isEmpty()) {
            event.shiftId = ((TaximeterShift) shifts.get(0)).id;
        }
        filler.apply(event);
        helper.trySaveRecord(event);
        helper.close();
        service.serverConnection.session.sendCloseTaximeter(event, true);
    }

    /**
     * Stores a shift the taximeter reported: start and end filled in by their fillers, then sent to
     * the server.
     */
    public void requestShift(long shiftNumber, long driverId, LocationTarget startFiller, LocationTarget endFiller) {
        MobileService service = this.service;
        if (service == null) {
            return;
        }
        this.driverId = driverId;
        TaximeterShift shift = new TaximeterShift((int) shiftNumber, service.serverConnection.startTime, 0L);
        EventHolder start = new EventHolder();
        startFiller.apply(start);
        EventHolder end = new EventHolder();
        endFiller.apply(end);
        TarisDatabaseHelper helper = new TarisDatabaseHelper(service);
        helper.trySaveRecord(start);
        helper.trySaveRecord(end);
        shift.start = start;
        shift.startId = start.id;
        shift.end = end;
        shift.endId = end.id;
        helper.trySaveRecord(shift);
        helper.close();
        EventSource eventSource = new EventSource("CreateTaximeterShift", 2);
        eventSource.addChild(shift.toEvent("TaximeterShift"));
        service.serverConnection.session.sendMessageAndWait(eventSource, true);
    }

    /**
     * The shift and driver the taximeter reports: marks the status received, keeps the shift, stores
     * a newly opened shift (onChange fills its readings), and copies the status into the trip shown.
     */
    public final void applyShiftStatus(int shiftNumber, int driverNumber, Object onChange, LocationTarget statusFiller) {
        boolean changed = this.shiftNumber != shiftNumber;
        this.shiftNumber = shiftNumber;
        this.driverId = driverNumber;
        this.openShift = shiftNumber > 0;
        this.statusReceived = true;
        this.statusRequested = false;
        this.ready = true;
        // A newly opened shift is stored and sent, its readings filled by onChange.
        if (changed && shiftNumber > 0 && onChange instanceof LocationTarget) {
            requestShift(shiftNumber, driverNumber, (LocationTarget) onChange, (LocationTarget) onChange);
        }
        if (this.tripData != null) {
            statusFiller.apply(this.tripData);
        }
    }

    // region trip details into events

    /** Takes over the trip number and the trip type of a short trip detail. */
    public static void fillTripEvent(TripDetail tripDetail, TaximeterEvent event) {
        event.eventType = 1;
        event.foreignTaximeterEventId = tripDetail.TripSequentialNumber;
    }

    /**
     * Fills a trip's event from its extended detail: amounts and distances as the taximeter sent
     * them, start and end time, and the VAT from object version 2 on.
     */
    public static void fillTripEvent(TripDetailExtended trip, TaximeterEvent event) {
        event.eventType = 1;
        event.foreignTaximeterEventId = trip.TripSequentialNumber;
        event.totalAmount = trip.TotalFareAmount;
        event.tips = trip.Tips;
        event.vatAmount = trip.VATAmount;
        event.vatValue = trip.VATRate;
        EventHolder start = event.detailInfoStart;
        if (start == null) {
            event.setDetailInfoStart(start = new EventHolder());
        }
        start.createDate = trip.StartTime;
        EventHolder end = event.detailInfoEnd;
        if (end == null) {
            event.setDetailInfoEnd(end = new EventHolder());
        }
        end.createDate = trip.EndTime;
        end.amount = trip.TotalFareAmount;
        end.extraAmount = trip.ExtraAmount;
        end.distance = trip.TotalDistance;
        end.hiredDistance = trip.HiredDistance;
        end.waitingTime = trip.WaitingTime;
        event.createDate = trip.EndTime;
    }

    // endregion

    // region what the service asks of a taximeter (the hub client answers them from the hub)

    public boolean isParcelTripEnabled() {
        return false;
    }

    public boolean isTSEConnected() {
        return false;
    }

    public boolean isTaximeterConnected() {
        return this.connection != null && this.ready;
    }

    public boolean isTimeout() {
        return !this.statusReceived && this.statusRequested;
    }

    public double getFlatRateTripFare() {
        return 0.0d;
    }

    public void setTripNumber(long tripNumber) {
        this.tripNumber = tripNumber;
    }

    public void startBreak() {
        this.busy = true;
    }

    public void stopBreak() {
        this.busy = false;
    }

    public void cancelLogin() {
    }

    public void proceedOpenShift(long shiftNumber, long driverId, Date date) {
        this.shiftNumber = (int) shiftNumber;
        this.driverId = driverId;
        this.openShift = true;
    }

    public void requestOpenShift() {
        requestState();
    }

    public void requestCloseShift() {
        requestState();
    }

    public Object getPreferences() {
        return null;
    }

    public String getQrData(long id) {
        return "";
    }

    public TSEReceipt getTSEReceipt(long id) {
        return null;
    }

    public TaximeterEvent updateTaximeterEventWithVats(TaximeterEvent taximeterEvent) {
        return taximeterEvent;
    }

    // endregion
}
