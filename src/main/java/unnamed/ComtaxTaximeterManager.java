package unnamed;

import android.content.Context;

import de.sellanix.TarisMobile2.MobileService;

/**
 * The ComTax2 taximeter manager the service runs: trips and status changes the taximeter reports
 * are handed on through TaskDispatcher4 (kinds 8 and 10 store trips, 9 passes hired and stopped).
 */
public class ComtaxTaximeterManager extends ComTaxManager {
    public ComtaxTaximeterManager(MobileService service, String tag) {
        super(service, tag);
    }

    public ComtaxTaximeterManager(String tag, Context context, AppConfig config) {
        super(tag, context, config);
    }
}
