package unnamed;

import android.content.Context;

import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterStatusResponse;
import com.gardaria.android.libcomtax2.taximeter.objects.TripDetails;
import com.gardaria.android.libcomtax2.taximeter.objects.TripDetailsExtended;

import de.sellanix.TarisMobile2.MobileService;

/**
 * The ComTax2 taximeter manager the service runs for a SmartBox meter: its connection (the
 * SmartHub of its kind, paired or attached by USB) hands on the taximeter's answers, and trips
 * and status changes go on through TaskDispatcher4 (kinds 8 and 10 store trips, 9 passes hired
 * and stopped).
 */
public class ComtaxTaximeterManager extends ComTaxManager {
    public ComtaxTaximeterManager(MobileService service, String tag) {
        super(service, tag);
    }

    public ComtaxTaximeterManager(String tag, Context context, AppConfig config) {
        super(tag, context, config);
    }

    /** The service's manager of a SmartBox meter reached over the given kind of connection. */
    public ComtaxTaximeterManager(String tag, MobileService service, int kind) {
        super(tag, service, kind);
    }

    /** The SmartBox meter is reached through its connection's kind, not the Digitax link. */
    @Override
    public boolean start() {
        return startConnection();
    }

    @Override
    public void release() {
        releaseConnection();
        super.release();
        this.comTax2Manager = null;
    }

    /** The SmartHub is up: the taximeter's manager asks for its state. */
    @Override
    public void onConnected() {
        super.onConnected();
        this.comTax2Manager = ((TaximeterTimerHolder) this.link.config).taximeterManager;
        this.comTax2Manager.askTaximeterStatus();
    }

    @Override
    public void onTaximeterStatus(TaximeterStatusResponse response) {
        super.onTaximeterStatus(response);
        StringUtils.runInBackground(new TaskDispatcher4(9, this, response.getTaximeterStatus()), this.logTag, "onTaximeterStatus");
    }

    @Override
    public void onTripDetails(TripDetails tripDetails) {
        StringUtils.runInBackground(new TaskDispatcher4(10, this, tripDetails), this.logTag, "onTripDetails");
    }

    @Override
    public void onTripDetailsExtended(TripDetailsExtended tripDetailsExtended) {
        StringUtils.runInBackground(new TaskDispatcher4(8, this, tripDetailsExtended), this.logTag, "onTripDetailsExtended");
    }
}
