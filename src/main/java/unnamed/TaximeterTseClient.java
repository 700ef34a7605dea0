/*
 * Talks to a separate TSE hub service over a bound Android service connection. init must run
 * first, because it creates the latches and the Gson instance that initialize and parseStatus use.
 * initialize finds the hub, binds to it and waits on connectLatch before making its first call.
 * Hub operations go through callTse or callTseVoid, which use tseHandle and turn an unbound hub or
 * any exception into a logged fallback value, so the hub calls themselves never throw to callers.
 * JSON replies are decoded with Gson into receipt, preferences and status objects.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;

import com.google.gson.Gson;

import de.sellanix.Taris.HomescreenLibrary.Data.CompanyPreferences;
import de.sellanix.Taris.HomescreenLibrary.Data.TSEReceipt;
import de.sellanix.TarisMobile2.MobileService;
import de.sellanix.digitaxbluetoothsdk.Protocol.Objects.ExtendedStatusTSE;
import de.sellanix.digitaxbluetoothsdk.Protocol.Objects.TripDetailExtended;

import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class TaximeterTseClient extends TestTaxameterManager implements Releasable {
    public Intent bindIntent;
    /**
     * Starts with no permits; initialize waits up to 15 seconds on it after binding.
     */
    public SoundQueue connectLatch;
    /** Released when the hub has answered a request for its state. */
    public SoundQueue connectionSignal;
    public Gson gson;
    public String hubIdentifier;
    public String lastError;
    /**
     * A trip held until the next taximeter event arrives; updateTaximeterEventWithVats consumes
     * it.
     */
    public TripDetailExtended pendingTrip;
    public ServiceBinder serviceConnection;
    /**
     * A fresh random UUID on each init.
     */
    public String sessionId;
    public HubBinderSource tseHandle;
    /**
     * Logged with every hub failure; init sets it to "?".
     */
    public String tseVersion;

    public TaximeterTseClient(MobileService service, String tag) {
        super(service, tag);
    }

    /**
     * A null tseHandle returns fallback without logging. An exception from the remote call is
     * logged with methodName and the hub version, and fallback is returned; for example,
     * isTSEConnected reports false while the hub is unbound.
     */
    public final Object callTse(RemoteFunction remoteFunction, Object fallback, String methodName) {
        try {
            HubBinderSource hubBinderSource = this.tseHandle;
            return hubBinderSource != null ? remoteFunction.applyRemote(hubBinderSource) : fallback;
        } catch (Exception e) {
            AppLog.report(this.logTag, methodName, e, "TARIS-TSE Version: " + this.tseVersion, true);
            return fallback;
        }
    }

    /**
     * Works like callTse for calls with no result: nothing happens while unbound, and failures are
     * only logged.
     */
    public final void callTseVoid(ParcelAction parcelAction, String methodName) {
        try {
            HubBinderSource hubBinderSource = this.tseHandle;
            if (hubBinderSource != null) {
                parcelAction.invokeCommand(hubBinderSource);
            }
        } catch (Exception e) {
            AppLog.report(this.logTag, methodName, e, "TARIS-TSE Version: " + this.tseVersion, true);
        }
    }

    /**
     * Waits at most timeoutMillis for a permit on signal; TRUE when one came in time.
     */
    public final Boolean awaitSignal(SoundQueue signal, long timeoutMillis) {
        return Boolean.valueOf(signal.tryAcquire(timeoutMillis, TimeUnit.MILLISECONDS));
    }

    /**
     * The hub accepted this app: as a link that came up, the taximeter is asked for its state.
     */
    public final void onConnected() {
        onInfoLine();
        requestGeneralInfo();
    }

    @Override
    public final boolean isParcelTripEnabled() {
        // Hub queries like this answer false when unbound, so false can mean either not enabled or
        // no hub.
        return ((Boolean) callTse(new TaximeterHubAdapter(4), Boolean.FALSE, "isParcelTripEnabledInTariff")).booleanValue();
    }

    public final void parseStatus(String statusJson) {
        // With no status, a pending request is marked unanswered and the listener is told;
        // otherwise the null is ignored.
        if (statusJson == null) {
            if (this.statusRequested) {
                this.statusReceived = false;
                this.listener.onStatusUnavailable();
                return;
            }
            return;
        }
        // Malformed JSON makes Gson throw here, outside any catch, so the exception reaches the
        // caller.
        ExtendedStatusTSE extendedStatusTSE = (ExtendedStatusTSE) this.gson.fromJson(statusJson, ExtendedStatusTSE.class);
        // The shift and driver numbers from the status go to applyShiftStatus together with two
        // adapters, one of which wraps the parsed status.
        applyShiftStatus(extendedStatusTSE.ShiftNumber, extendedStatusTSE.DriverNumber, new TaximeterHubAdapter(11), new TaximeterStatusUpdater(extendedStatusTSE, 0));
    }

    /**
     * Fills two resource strings into one message template. The message is dismissed only after
     * it was answered.
     */
    public final void showTwoPartError(int firstPartResId, int secondPartResId) {
        MessageQueue messageQueue = this.service.apiHelper;
        CompatHolder compatHolder = new CompatHolder(21);
        AppConfig appConfig = this.config;
        // The OK button lets the waiting call go on.
        messageQueue.showDialog(null, appConfig.resources.getString(R.string.TaximeterHub_Mismatch, new Object[]{appConfig.resources.getString(firstPartResId, new Object[0]), appConfig.resources.getString(secondPartResId, new Object[0])}), android.R.string.ok, 0, 0, new GuardTask(compatHolder, 0), null, null);
        // Blocks the calling thread without a time limit until the dialog's OK releases the
        // semaphore, and only then hides the progress indicator.
        compatHolder.awaitSemaphore(Long.MAX_VALUE);
        messageQueue.hideProgress();
    }

    @Override
    public final boolean isTSEConnected() {
        return ((Boolean) callTse(new TaximeterHubAdapter(7), Boolean.FALSE, "isTSEConnected")).booleanValue();
    }

    @Override
    public final boolean isTimeout() {
        return ((Boolean) callTse(new TaximeterHubAdapter(9), Boolean.FALSE, "isTimeout")).booleanValue();
    }

    @Override
    public final void release() {
        callTseVoid(new HubCallback(this, 4), "release");
    }

    @Override
    public final boolean sendFlatRateTrip(double price) {
        return ((Boolean) callTse(new TaximeterStatusUpdaterFare(price), Boolean.FALSE, "sendFlatRateTrip")).booleanValue();
    }

    @Override
    public final void setJobID(long jobId) {
        // The id is kept locally even when the hub is unbound and the call is skipped.
        this.jobId = jobId;
        callTseVoid(new HubTransactionHandler(1, jobId), "setJobID");
    }

    @Override
    public final void startBreak() {
        callTseVoid(new TaximeterHubAdapter(13), "startBreak");
    }

    /**
     * The trip number is not passed on to the hub.
     */
    @Override
    public final void setTripNumber(long tripNumber) {
    }

    @Override
    public final void stopBreak() {
        callTseVoid(new TaximeterHubAdapter(12), "stopBreak");
    }

    @Override
    public final boolean cancelFlatRateTrip() {
        return ((Boolean) callTse(new TaximeterHubAdapter(15), Boolean.FALSE, "cancelFlatRateTrip")).booleanValue();
    }

    @Override
    public final void cancelLogin() {
        callTseVoid(new TaximeterHubAdapter(5), "cancelLogin");
    }

    /**
     * Synchronized, but release itself is not, so only calls made through shutdown are serialized.
     */
    @Override
    public final synchronized void shutdown() {
        release();
    }

    @Override
    public final long getTimeoutMillis() {
        // 30000 ms, that is 30 seconds.
        return 30000;
    }

    @Override
    public final boolean initialize() {
        Intent intent = new Intent("de.sellanix.Taris.TaximeterHub.TaximeterHubService");
        Context context = this.service;
        List queryIntentServices = context.getPackageManager().queryIntentServices(intent, 0);
        // Zero or several matching services both count as not found, since the binding target must
        // be unique.
        if (queryIntentServices.size() != 1) {
            this.lastError = context.getString(R.string.TaximeterHub_NotFound);
            return false;
        }
        ServiceInfo serviceInfo = ((ResolveInfo) queryIntentServices.get(0)).serviceInfo;
        // An explicit component is needed because bindService rejects implicit service intents
        // from Android 5 on.
        Intent component = new Intent(intent).setComponent(new ComponentName(serviceInfo.packageName, serviceInfo.name));
        this.bindIntent = component;
        ServiceBinder serviceBinder = new ServiceBinder(1, this);
        this.serviceConnection = serviceBinder;
        // From API 34 BIND_ALLOW_ACTIVITY_STARTS is added to BIND_AUTO_CREATE.
        context.bindService(component, serviceBinder, Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? Context.BIND_AUTO_CREATE | Context.BIND_ALLOW_ACTIVITY_STARTS : Context.BIND_AUTO_CREATE);
        // lastError is set only on these two early failures; a false result from the first hub
        // call leaves it unchanged.
        if (!this.connectLatch.tryAcquire(15000, TimeUnit.MILLISECONDS)) {
            this.lastError = context.getString(R.string.TaximeterHub_ConnectTimeout);
            return false;
        }
        return ((Boolean) callTse(new HubCallback(this, 0), Boolean.FALSE, "initialize")).booleanValue();
    }

    @Override
    public final void init() {
        super.init();
        this.tseVersion = "?";
        this.sessionId = UUID.randomUUID().toString();
        this.connectLatch = new SoundQueue(0);
        this.connectionSignal = new SoundQueue(0);
        this.gson = new Gson();
    }

    @Override
    public final String getError() {
        return this.lastError;
    }

    @Override
    public final double getFlatRateTripFare() {
        return ((Double) callTse(new TaximeterHubAdapter(14), Double.valueOf(0.0d), "getFlatRateTripFare")).doubleValue();
    }

    @Override
    public final void proceedOpenShift(long shiftNumber, long driverId, Date date) {
        // Does nothing beyond logging an exception, so no shift is opened through this path.
        AppLog.logException(this.logTag, "proceedOpenShift", new Exception("Sollte nicht mehr aufgerunfen werden. Wenn ja, an Jonas weiterleiten."));
    }

    @Override
    public final Object getPreferences() {
        // When the hub is unbound or fails, Gson parses the fallback empty string.
        return this.gson.fromJson((String) callTse(new TaximeterHubAdapter(6), "", "getPreferences"), CompanyPreferences.class);
    }

    @Override
    public final void requestCloseShift() {
        callTseVoid(new TaximeterHubAdapter(8), "requestCloseShift");
    }

    @Override
    public final String getQrData(long jobDetailId) {
        return (String) callTse(new HubTransactionHandler(2, jobDetailId), "", "getQrData");
    }

    @Override
    public final boolean requestGeneralInfo() {
        return ((Boolean) callTse(new HubCallback(this, 5), Boolean.FALSE, "requestGeneralInfo")).booleanValue();
    }

    @Override
    public final TSEReceipt getTSEReceipt(long jobDetailId) {
        return (TSEReceipt) this.gson.fromJson((String) callTse(new HubTransactionHandler(0, jobDetailId), "", "getTSEReceipt"), TSEReceipt.class);
    }

    @Override
    public final void requestOpenShift() {
        callTseVoid(new HubCallback(this, 1), "requestOpenShift");
    }

    @Override
    public final boolean isTaximeterConnected() {
        return ((Boolean) callTse(new TaximeterHubAdapter(10), Boolean.FALSE, "isTaximeterConnected")).booleanValue();
    }

    @Override
    public final TaximeterEvent updateTaximeterEventWithVats(TaximeterEvent taximeterEvent) {
        // The event is changed in place and returned. pendingTrip is cleared whether or not the
        // numbers matched, so a trip can supply VAT to at most the next event that arrives; if an
        // exception is thrown before the clearing, the trip stays.
        TripDetailExtended trip = this.pendingTrip;
        if (trip != null) {
            try {
                if (taximeterEvent.foreignTaximeterEventId == trip.TripSequentialNumber) {
                    taximeterEvent.vatAmount = trip.VATAmount;
                    taximeterEvent.vatValue = trip.VATRate;
                }
                this.pendingTrip = null;
            } catch (Exception e) {
                AppLog.logException(this.logTag, "updateTaximeterEventWithVats", e);
            }
        }
        return taximeterEvent;
    }
}
