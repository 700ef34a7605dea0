/*
 * Drives a flat-rate trip over a Bluetooth taximeter connection. Requests go out through task
 * objects or sendDelayed; replies arrive in handleReceivedPackage and the parse methods, which
 * store fields and release the matching CompatHolder latch so the waiting caller can go on. Every
 * latch is created in resetState, so that method has to run before anything waits on or releases
 * one. Fiscal data is fetched by getFiscalData and then parsed by getTseReceipt, and both return
 * something only for the current transactionId.
 */
package unnamed;

import android.content.Context;

import de.sellanix.Taris.HomescreenLibrary.Data.TSEReceipt;
import de.sellanix.TarisMobile2.MobileService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlatRateTripState extends BaseState {
    /**
     * Each latch is created in resetState and released by the reply handler for its request, while
     * the requesting method waits on it.
     */
    public CompatHolder traitsLatch;
    public CompatHolder propertiesLatch;
    public CompatHolder storedTripLatch;
    public CompatHolder tripLatch;
    public CompatHolder fiscLatch;
    public CompatHolder flagsLatch;
    public CompatHolder statusLatch;
    /**
     * Set by setTransactionId and compared with the id passed to getFiscalData and getTseReceipt.
     */
    public long transactionId;
    /**
     * QR text from the last "fisc" reply; getFiscalData clears it before each request.
     */
    public String fiscalData;
    public boolean fiscalSupported;
    public boolean fiscAvailable;
    public boolean printingReceipt;

    public String tripInfo;
    public String deviceModel;
    public CompatHolder proxyLatch;

    /**
     * Counts checkTripResponse calls that got an empty trip; reset to 0 once the state moves on.
     */
    public int emptyTripRetries;
    public int traitsK;
    public Date securedDate;
    public int atcsCount;
    public boolean isTpdProxy;
    /**
     * When set, startTripMode, endTrip and awaitStatus use the server path; otherwise the local
     * path runs or no request is sent.
     */
    public boolean serverMode;
    public boolean offline;
    /**
     * The "seq" value from the properties reply; used by saveTripRecord and applySequence.
     */
    public int sequence;

    /**
     * Error object from the last failed reply; runRequest clears it before sending and reports it
     * afterwards.
     */
    public JSONObject lastError;

    public FlatRateTripState(final MobileService service, final String tag) {
        super(service, tag);
    }

    public FlatRateTripState(final String tag, final Context context, final AppConfig settings) {
        super(tag, context, settings);
    }

    @Override
    public boolean isPrinting() {
        return printingReceipt;
    }

    @Override
    public boolean isFinished() {
        return tripState == 7;
    }

    @Override
    public boolean isOnline() {
        return !offline;
    }

    @Override
    public boolean isFiscalSupported() {
        return fiscalSupported;
    }

    @Override
    public boolean isFiscalReady() {
        return fiscalSupported;
    }

    /**
     * Releasing proxyLatch unblocks getTripInfo or requestTraits when either is waiting on the
     * proxy request.
     */
    public void setTripInfo(final String version) {
        tripInfo = version;
        proxyLatch.release();
    }

    public void reportError(final int code, final String version, final String desc) {
        MobileService service = this.service;
        service.apiHelper.showMessage(null, service.getString(R.string.flatrate_request_failed, code, desc));
        // The request name given as version is logged as the method name, next to the code and
        // description.
        AppLog.report(tag, version, null, "code: " + code + "; desc: " + desc, true);
    }

    public void runAwaitingLatch(final Runnable runnable, final CompatHolder latch) {
        // requestFailed becomes true only when all five attempts timed out.
        requestFailed = !retryUntilSignaled(runnable, latch);
    }

    public void runRequest(final Runnable runnable, final CompatHolder latch, final String version) {
        // Cleared first so that an error from an earlier request is not reported for this one. A
        // timeout with no error reply is marked as failed but shows no message.
        lastError = null;
        runAwaitingLatch(runnable, latch);
        if (requestFailed && lastError != null)
            reportError(lastError.optInt("code"), version, lastError.optString("desc"));
    }

    /**
     * Each attempt runs the request again and waits up to 5000 ms, so the worst case is 5 × 5 s =
     * 25 s. The first release returns true at once.
     */
    public static boolean retryUntilSignaled(final Runnable runnable, final CompatHolder latch) {
        for (int i = 0; i < 5; i++) {
            runnable.run();
            if (latch.awaitSemaphore(5000L))
                return true;
        }
        return false;
    }

    @Override
    public void checkTripResponse(final JSONObject object) {
        final JSONObject trip = object.optJSONObject("trip");

        // The counter grows on every call. After 5 empty replies it reaches 5; on the sixth call 5
        // < 5 fails, the counter becomes 6 and the error below is shown if the trip is still
        // empty. A new request is only sent while tripState is 3; otherwise the latch stays
        // unreleased.
        if (emptyTripRetries++ < 5 && (trip == null || trip.length() <= 0)) {
            if (tripState == 3)
                StringUtils.runInBackground(new TripRequestTask(this, 0), tag, "checkJsonForValidTripAndProceed");
        } else {
            if (trip == null || trip.length() <= 0) {
                AppLog.report(tag, "checkJsonForValidTripAndProceed", null, "Der Fahrtdatensatz ist beim wiederholten Nachfragen immer noch leer.", true);
                service.apiHelper.showText(R.string.flatrate_trip_empty);
            }
            // The counter is cleared before the latch is released, so the next trip starts
            // counting from 0.
            emptyTripRetries = 0;
            tripLatch.release();
            super.checkTripResponse(object);
        }
    }

    @Override
    public void handleError(final JSONObject object) {
        // Errors are kept only while a reply is awaited. Code 6 also releases closeShiftLatch, so
        // closeShift stops waiting.
        if (awaitingResponse) {
            lastError = object.optJSONObject("error");
            if (lastError != null && lastError.optInt("code") == 6)
                closeShiftLatch.release();
        }
    }

    @Override
    public void proceedStateHired() {
        // Runs only in tripState 3; when offline, trip properties are also requested in the
        // background.
        if (tripState == 3) {
            super.proceedStateHired();
            if (offline)
                StringUtils.runInBackground(new TripRequestTask(this, 2), tag, "proceedStateHired sendGetTripProperties");
        }
    }

    /**
     * Handles command 4/23 replies by accepting and ignoring them.
     */
    public void handleExtraResponse(final JSONObject object) {
    }

    public void handleTraitsList(final JSONArray array) {
        // Runs TripRequestTask mode 1 on each array element, then releases traitsLatch.
        AppUtils.forEach(array, new TripRequestTask(this, 1));
        traitsLatch.release();
    }

    @Override
    public boolean parseTraits(final JSONObject object) {
        Date securedGermanParsed;
        Objects.toString(object);
        final JSONObject traits = object.optJSONObject("traits");
        if (traits != null) {
            deviceModel = traits.optString("model");
            traitsK = traits.optInt("k");
            atcsCount = traits.optInt("atcs");

            // secured may be an object whose "when" holds seconds (1 gives Date(1000)), a string
            // containing 'T' read as a UTC timestamp, or a date-only string read as midnight UTC.
            // Other types, a missing value or a parse error leave securedDate null; parse errors
            // are also logged.
            Object securedVal = traits.opt("secured");
            securedGermanParsed = null;

            if (securedVal != null) {
                try {
                    if (securedVal instanceof JSONObject) {
                        long when = ((JSONObject) securedVal).optLong("when", -1L);
                        // A missing "when" defaults to -1, so it leaves the date null just as zero
                        // does.
                        if (when > 0) {
                            securedGermanParsed = new Date(when * 1000L);
                        }
                    } else if (securedVal instanceof String) {
                        String dateString = ((String) securedVal).trim();
                        if (dateString.contains("T")) {
                            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                            securedGermanParsed = formatter.parse(dateString);
                        } else {
                            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                            securedGermanParsed = formatter.parse(dateString);
                        }
                    }
                } catch (Exception e) {
                    AppLog.logException(tag, "parseSecuredLegacy", e);
                }
            }
            securedDate = securedGermanParsed;
            final JSONObject proxy = object.optJSONObject("proxy");
            // A proxy model containing "TPD" makes requestTraits also wait on the proxy request.
            if (proxy != null)
                isTpdProxy = proxy.optString("model").contains("TPD");
            traitsLatch.release();
            return true;
        }
        // With no traits object, traitsLatch is not released here, so the waiting request keeps
        // retrying. The error is kept for runRequest to report.
        lastError = object.optJSONObject("error");
        return false;
    }

    @Override
    public void parseProperties(final JSONObject object) {
        JSONObject properties = object.optJSONObject("properties");
        // A reply without properties leaves sequence unchanged, and the latch is released either
        // way.
        if (properties != null)
            sequence = properties.optInt("seq");
        propertiesLatch.release();
    }

    @Override
    public BluetoothLayer createRequestHandler() {
        return new TripRequest(this, context, config);
    }

    @Override
    public int getTripType() {
        return 2;
    }

    @Override
    public void saveTripRecord(final Date start, final Date end, final double price, final double km, final float cabKm, final String tripHash, final int swVersion) {
        // When offline with no positive sequence, no trip record is saved. Instead, the newest
        // TaximeterEvent (first in descending AutoID order) is sent to the server session, the
        // database helper is closed, and storedTripLatch is released.
        if (offline && sequence <= 0) {
            MobileService service = this.service;
            TarisDatabaseHelper helper = new TarisDatabaseHelper(service);
            ArrayList<TaximeterEvent> events = helper.queryVehicles(" ORDER BY AutoID DESC");
            if (!events.isEmpty()) {
                TaximeterEvent acVehice = events.get(0);
                service.serverConnection.session.sendTaximeterUpdate(helper, acVehice);
            }
            helper.close();
            storedTripLatch.release();
        } else {
            super.saveTripRecord(start, end, price, km, cabKm, tripHash, swVersion);
        }
    }

    // region Json parsing

    public void parseTripResponse(final JSONObject object) {
        // An error reply shows the refusal and leaves the trip not accepted, a non-null trip marks
        // it accepted, and anything else is logged. responseLatch is released in all three cases
        // so that sendFlatRateTrip and cancelFlatRateTrip stop waiting.
        final JSONObject jsonError = object.optJSONObject("error");
        if (jsonError != null) {
            final int code = jsonError.optInt("code");
            final String desc = jsonError.optString("desc");
            MobileService service = this.service;
            service.apiHelper.showMessage(null, service.getString(R.string.flatrate_refused, code, desc));
            flatRateAccepted = false;
        } else if (!object.isNull("trip")) {
            flatRateAccepted = true;
        } else {
            Exception exception = new Exception("unbekannter Fall");
            String asString = object.toString();
            AppLog.report(tag, "parseFlatRareTripResponse", exception, asString, true);
        }
        responseLatch.release();
    }

    @Override
    public void parseStatus(final JSONObject object) {
        super.parseStatus(object);
        // Flags are read only when fiscal support is on. fiscAvail true releases flagsLatch, and
        // while a receipt is printing, any status carrying flags releases responseLatch.
        if (fiscalSupported) {
            final JSONObject status = object.optJSONObject("status");
            if (status != null) {
                final JSONObject flags = status.optJSONObject("flags");
                if (flags != null) {
                    fiscAvailable = flags.optBoolean("fiscAvail", false);
                    if (fiscAvailable)
                        flagsLatch.release();

                    if (printingReceipt)
                        responseLatch.release();
                }
            }
        }
    }

    @Override
    public void handleReceivedPackage(final byte[] data, final JSONObject object) {
        try {
            // Dispatches on command bytes: 4/22 fiscal QR, 4/1 status, 5/11 trip reply, 4/23
            // extra, and everything else to the superclass. Exceptions are logged here and not
            // passed to the caller.
            if (StringUtils.isCommand(4, 22, data)) {
                final JSONObject fisc = object.optJSONObject("fisc");
                // A reply without "fisc" leaves fiscLatch unreleased, so getFiscalData waits the
                // full 5 s.
                if (fisc != null) {
                    fiscalData = fisc.optString("qr");
                    fiscLatch.release();
                }
            } else if (StringUtils.isCommand(4, 1, data)) {
                parseStatus(object);
                statusLatch.release();
            } else if (StringUtils.isCommand(5, 11, data))
                parseTripResponse(object);
            else if (StringUtils.isCommand(4, 23, data))
                handleExtraResponse(object);
            else
                super.handleReceivedPackage(data, object);
        } catch (Exception exception) {
            AppLog.logException(tag, "receivedPackage", exception);
        }
    }

    // endregion

    @Override
    public boolean awaitStatus() {
        boolean result = false;
        // Outside server mode this returns false without sending. In server mode it polls the
        // status, then returns true when tripState is neither 3 nor 0.
        if (serverMode) {
            runAwaitingLatch(new TaskDispatcher(this, 3), statusLatch);
            if (tripState != 3 && tripState != 0)
                result = true;
        }
        return result;
    }

    @Override
    public void setTransactionId(final long id) {
        // Sets both the inherited currentTransactionId and this class's transactionId.
        currentTransactionId = id;
        transactionId = id;
    }

    @Override
    public boolean startTripMode() {
        // Outside server mode, the manager is switched to state 2 locally and success is reported
        // without a request.
        if (serverMode)
            return super.startTripMode();
        service.taxameterManager.setState(2);
        return true;
    }

    @Override
    public void openShift() {
        // The connection must be a HaleTaximeterBluetoothManager, as it must be for every send in
        // this class.
        HaleTaximeterBluetoothManager adapter = (HaleTaximeterBluetoothManager) connection;
        runRequest(new OpenShiftTask(this, adapter, 0), openShiftLatch, "sendOpenShift");
    }

    @Override
    public void closeShift() {
        HaleTaximeterBluetoothManager adapter = (HaleTaximeterBluetoothManager) connection;
        runRequest(new CloseShiftTask(adapter, 2), closeShiftLatch, "sendCloseShift");
    }

    @Override
    public void applySequence(final int length) {
        // Passes the sequence parsed from properties and ignores the argument.
        super.applySequence(sequence);
    }

    @Override
    public void resetState() {
        super.resetState();
        // New latches on each reset mean a release left over from an earlier trip cannot satisfy a
        // new wait.
        traitsLatch = new CompatHolder(21);
        proxyLatch = new CompatHolder(21);
        propertiesLatch = new CompatHolder(21);
        storedTripLatch = new CompatHolder(21);
        tripLatch = new CompatHolder(21);
        fiscLatch = new CompatHolder(21);
        flagsLatch = new CompatHolder(21);
        statusLatch = new CompatHolder(21);
        serverMode = false;
        offline = false;
        fiscalSupported = false;
        isTpdProxy = false;
        deviceModel = null;
        emptyTripRetries = 0;
        fiscAvailable = false;
        traitsK = 0;
        securedDate = null;
        transactionId = 0;
        flatRateAccepted = false;
    }

    @Override
    public boolean requestTraits() {
        // Returns true when no device model was read, and then skips the follow-ups. When a model
        // was read, the proxy request runs first if the proxy is TPD, then TaskDispatcher 2 waits
        // on traitsLatch again.
        runRequest(new TaskDispatcher(this, 0), traitsLatch, "sendRequestTraits");
        boolean continueInit = deviceModel == null;
        if (!continueInit) {
            if (isTpdProxy)
                runAwaitingLatch(new TaskDispatcher(this, 1), proxyLatch);
            runAwaitingLatch(new TaskDispatcher(this, 2), traitsLatch);
        }
        return continueInit;
    }

    @Override
    public double getPrice() {
        return flatRatePrice;
    }

    @Override
    public void endTrip() {
        if (serverMode)
            super.endTrip();
        else
            service.taxameterManager.updatePackagePriceTrip();
    }

    @Override
    public boolean sendFlatRateTrip(final double price) {
        flatRatePrice = price;
        flatRateAccepted = false;
        LightBluetoothManager bluetoothManager = (HaleTaximeterBluetoothManager) connection;
        // Euros to the sent unit, for example 12.345 × 100 = 1234.5, rounded HALF_UP to 1235, × 10
        // = 12350, which is embedded in the trip command.
        BigDecimal priceEurCent = BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(100L));
        final int priceEurMilliCent = priceEurCent.setScale(0, RoundingMode.HALF_UP).intValue() * 10;
        String priceString = DimensionType.join(priceEurMilliCent, "{\"cmd\":\"trip\",\"arg\":{\"price\":", "}}");
        bluetoothManager.sendDelayed(priceString, "sendFlatRateTrip", new byte[]{5, 11});
        // flatRateAccepted was reset above, so a reply that does not come within 3000 ms gives
        // false, as does a refusal.
        return awaitLatch(responseLatch, 3000L) && flatRateAccepted;
    }

    @Override
    public boolean cancelFlatRateTrip() {
        flatRateAccepted = false;
        ((HaleTaximeterBluetoothManager) connection).sendDelayed("{\"cmd\":\"trip\",\"arg\":null}", "cancelFlatRateTrip", new byte[]{5, 11});
        return awaitLatch(responseLatch, 3000L) && flatRateAccepted;
    }

    @Override
    public String getTripInfo() {
        if (tripInfo == null) {
            // Set to "" before requesting, so later calls do not request again even if no reply
            // comes; setTripInfo replaces it when the reply arrives.
            tripInfo = "";
            runAwaitingLatch(new TaskDispatcher(this, 1), proxyLatch);
        }
        final String info = tripInfo;
        return info;
    }

    @Override
    public void sendRawCommand(final String name, final byte[] payload) {
        ((HaleTaximeterBluetoothManager) connection).sendDelayed(new String(payload), name, new byte[]{6, 0});
    }

    @Override
    public String getFiscalData(final long id) {
        // A different id returns null without sending anything.
        if (transactionId != id)
            return null;

        String receipt = null;
        MessageQueue helper = service.apiHelper;
        if (fiscalSupported && fiscAvailable) {
            // Cleared first so that a timeout returns null rather than an older QR. The progress
            // display is hidden in both branches.
            fiscalData = null;
            ((HaleTaximeterBluetoothManager) connection).sendDelayed("{\"req\":\"fisc\"}", "sendRequestFiscalData", new byte[]{4, 22});
            awaitLatch(fiscLatch, 5000L);
            helper.hideProgress();
            receipt = fiscalData;
        } else
            helper.hideProgress();
        return receipt;
    }

    @Override
    public TSEReceipt getTseReceipt(final long id) {
        // Parses the ';'-separated QR: field 1 is the client id, 5 the number, 6 and 7 UTC times
        // with milliseconds, 10 the version. Element 3 of field 3, split on '^', holds the '_'
        // parts 2 to 5, read as the four amounts. A missing field or a parse error is logged
        // and gives null.
        if (transactionId == id && !StringUtils.isNullOrEmpty(fiscalData)) {
            try {
                final String[] data = fiscalData.split(";");
                final String fiscalcode = data[3].split("\\^")[3];
                final String[] parts = fiscalcode.split("_");
                // The QR timestamps carry no zone and are read as UTC.
                final DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.GERMAN);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                final String clientID = data[1];
                final Date bonstart = format.parse(data[6]);
                final Date bonend = format.parse(data[7]);
                final long bonnumber = Long.parseLong(data[5]);
                final String TSEversion = data[10];
                final String foldedurl = parts[2];
                final String foldedkassenseriennr = parts[3];
                final String foldedZertificatesnr = parts[4];
                final String foldedsignaturecounter = parts[5];

                return new TSEReceipt(clientID, bonstart, bonend, bonnumber, TSEversion, traitsK, securedDate, "n.v.", null, atcsCount == 0 ? "n.n." : String.valueOf(atcsCount), StringUtils.parseDouble(StringUtils.byteStringToString(foldedurl)), StringUtils.parseDouble(StringUtils.byteStringToString(foldedkassenseriennr)), StringUtils.parseDouble(StringUtils.byteStringToString(foldedZertificatesnr)), StringUtils.parseDouble(StringUtils.byteStringToString(foldedsignaturecounter)));
            } catch (Exception exception) {
                String dps = "dataTSEQr: " + fiscalData;
                AppLog.report(tag, "TSEReceipt", exception, dps, true);
            }
        }
        return null;
    }

}
