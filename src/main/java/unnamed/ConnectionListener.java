package unnamed;

import android.content.Context;

import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterStatusResponse;
import com.gardaria.android.libcomtax2.taximeter.objects.FullShiftDetails;
import com.gardaria.android.libcomtax2.taximeter.objects.GeneralInfo;
import com.gardaria.android.libcomtax2.taximeter.objects.OpenShiftDetails;
import com.gardaria.android.libcomtax2.taximeter.objects.ShiftInfo;
import com.gardaria.android.libcomtax2.taximeter.objects.TripDetails;
import com.gardaria.android.libcomtax2.taximeter.objects.TripDetailsExtended;
import com.gardaria.protocols.ComTax6.ComTax6Manager;
import com.gardaria.protocols.ComTax6.SmartHubDataSourceManager;
import com.hoho.android.usbserial.driver.UsbSerialDriver;

import de.sellanix.Taris.HomescreenLibrary.Data.TSEReceipt;
import de.sellanix.TarisMobile2.MobileService;

import java.util.Date;

/**
 * The base of the taximeter managers that TaximeterController drives: a manager starts its
 * connection to the device, keeps the device's state in these fields as it reports it, and is
 * released when the connection ends.
 */
public abstract class ConnectionListener {
    public final String logTag;
    public final Context context;
    public final AppConfig config;
    /** The service the manager runs for; null when it runs for the test screen. */
    public final MobileService service;
    public final int type;
    public Object owner;
    public boolean ready;
    public boolean active;
    public boolean busy;
    public boolean confirmed;
    public boolean confirmable;
    public boolean openShift;
    public boolean tseEnabled;
    public String statusMessage;
    /** The shift counter the device last reported. */
    public long shiftCounter;
    /** The job a package-price trip on the meter runs for; 0 when none. */
    public long packagePriceJobId;
    /** The job the meter's trip runs for; 0 when none. */
    public long jobId;
    /** A hired meter without jobs asked once for a new one. */
    public boolean promptShown;
    /** The fare and the tariff the device last reported. */
    public double fare;
    public int tariff;
    /** Whether a receipt is drawn from the extended trip details the device reports. */
    public boolean tripContext;

    public ConnectionListener(String logTag, Context context, AppConfig config, int type) {
        this.logTag = logTag;
        this.context = context;
        this.config = config;
        this.service = context instanceof MobileService ? (MobileService) context : null;
        this.type = type;
    }

    /** The SmartHub connection of a SmartBox meter (kinds 0, 1 and 2), once started. */
    public TaximeterConnectionManager link;

    /**
     * Connects to the device; false (with statusMessage set) when it cannot. A manager without a
     * device link of its own is a SmartBox meter's: see startConnection.
     */
    public boolean start() {
        return startConnection();
    }

    /**
     * Builds the connection of this manager's kind to the meter's SmartHub, connected in the
     * background: the SDK (0) and the SmartBox over Bluetooth (1) reach the hub paired under the
     * name the settings give (TeleportKey), the SmartBox over USB (2) the first USB serial device
     * attached when the connection starts (its permission asked for then if the app lacks it).
     */
    public final boolean startConnection() {
        if (this.type >= 0 && this.type <= 2) {
            TaximeterConnectionManager link = new TaximeterConnectionManager(this);
            if (this.type == 2) {
                link.protocolManager = new ComTax6Manager(
                        link.protocol = new SmartHubDataSourceManager(this.context, (UsbSerialDriver) null));
            }
            if (link.protocolManager != null) {
                this.link = link;
                this.active = true;
                StringUtils.runInBackground(link::connect, this.logTag, "connect");
                return true;
            }
            this.statusMessage = this.logTag + ": " + this.context.getString(R.string.taximeter_not_paired);
            return false;
        }
        this.statusMessage = this.logTag + ": " + this.context.getString(R.string.taximeter_not_configured);
        return false;
    }

    /** Ends the connection: the device is no longer ready. */
    public void release() {
        releaseConnection();
        this.ready = false;
        this.active = false;
    }

    /** Ends the SmartHub connection that startConnection built, if any. */
    public final void releaseConnection() {
        TaximeterConnectionManager link = this.link;
        this.link = null;
        if (link != null) {
            link.disconnect();
        }
    }

    /** The connection to the device is up: it answers from now on. */
    public void onConnected() {
        this.ready = true;
    }

    /** The device reports its state (for hire, hired, stopped...). */
    public void onTaximeterStatus(TaximeterStatusResponse response) {
        onStatusUpdate();
    }

    /** Connects anew: the connection ends and is started again. */
    public void reconnect() {
        release();
        start();
    }

    /**
     * Fills a reading of a shift (its start or end) from the taximeter's shift counters: amounts
     * come in hundredths, distances in metres.
     */
    public static void addShiftInfo(EventHolder reading, ShiftInfo info, Date date, boolean openShift) {
        reading.createDate = date;
        reading.amount = info.TotalAmount / 100.0;
        reading.extraAmount = info.ExtrasAmount / 100.0;
        reading.waitingAmount = info.FareInWaitingTime / 100.0;
        reading.distance = info.TotalDistance / 1000.0;
        reading.forHireDistance = info.ForHireDistance / 1000.0;
        reading.hiredDistance = info.HiredDistance / 1000.0;
        reading.timeMovingForHire = info.TimeMovingForHire;
        reading.timeMovingHired = info.TimeMovingHired;
        reading.waitingTime = info.WaitingTime;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isBusy() {
        return busy;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean canConfirm() {
        return confirmable;
    }

    public boolean hasOpenShift() {
        return openShift;
    }

    public boolean isTseEnabled() {
        return tseEnabled;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * The device reports a hired trip: the meter is busy, and the service's job goes to the hired
     * state (or, without one, boarding starts).
     */
    public void onHired() {
        busy = true;
        if (service != null) {
            StringUtils.runInBackground(new JobStateAction(this, 0), logTag, "onHired");
        }
    }

    /** The device reports the trip stopped: the meter is free, and the job's trip has ended. */
    public void onStopped() {
        busy = false;
        if (service != null) {
            StringUtils.runInBackground(new JobStateAction(this, 1), logTag, "onStopped");
        }
    }

    /** The fixed-price trip's job is dropped. */
    public void clearPending() {
        packagePriceJobId = 0L;
    }

    /** The device reports its general info: it is ready. */
    public void onGeneralInfo(GeneralInfo generalInfo) {
        ready = true;
    }

    /** The device reports its state; managers that show it override this. */
    public void onStatusUpdate() {
    }

    /** The device sent an empty message. */
    public void onEmptyMessage() {
    }

    /** The device reports an error line. */
    public void onErrorLine() {
    }

    /** The device reports a hint line. */
    public void onHintLine() {
    }

    public void onFullShiftDetails(FullShiftDetails fullShiftDetails) {
    }

    public void onOpenShiftDetails(OpenShiftDetails openShiftDetails) {
    }

    public void onTripDetails(TripDetails tripDetails) {
    }

    public void onTripDetailsExtended(TripDetailsExtended tripDetailsExtended) {
    }

    /** The trip's details were taken over: the meter is free. */
    public void finishTrip() {
        busy = false;
    }

    /**
     * The TSE signature QR code of a job's receipt; null when the device signs nothing (no TSE).
     * Managers of TSE devices override this.
     */
    public String getQrData(long jobDetailId) {
        return null;
    }

    /** The TSE receipt of a job; null when the device signs nothing. */
    public TSEReceipt getTSEReceipt(long jobDetailId) {
        return null;
    }

    /** Whether a TSE (signing unit) is connected to the device. */
    public boolean isTSEConnected() {
        return tseEnabled;
    }

    /** The company data the device holds for receipts; null when it holds none. */
    public Object getPreferences() {
        return null;
    }

    /** The meter's state in the taximeter codes: 0 unknown, 1 for hire, 2 hired. */
    public int getStatus() {
        if (!ready) {
            return 0;
        }
        return busy ? 2 : 1;
    }

    public double getFare() {
        return fare;
    }

    public int getTariff() {
        return tariff;
    }

    /** A trip is running on the meter. */
    public boolean isTripActive() {
        return busy;
    }

    public boolean isRunning() {
        return busy;
    }

    /** The meter is free. */
    public boolean isIdle() {
        return !busy;
    }

    /**
     * Starts a fixed-price (package-price) trip at this price on the meter; false when the device
     * takes none. Managers of devices that do override this.
     */
    public boolean sendFlatRateTrip(double price) {
        return false;
    }

    /** Cancels the fixed-price trip; false when the device takes none. */
    public boolean cancelFlatRateTrip() {
        return false;
    }

    public void setPackagePriceJobId(long jobId) {
        this.packagePriceJobId = jobId;
    }

    public void setJobID(long jobId) {
        this.jobId = jobId;
    }
}
