package unnamed;

import android.content.Context;

import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;

import de.sellanix.TarisMobile2.MobileService;

/**
 * A Gardaria taximeter spoken to through the ComTax2 protocol: comTax2Manager (the gardaria
 * library's taximeter manager) sends the requests and receives the answers.
 */
public class ComTaxManager extends TestTaxameterManager {
    public TaximeterManager comTax2Manager;

    public ComTaxManager(MobileService service, String tag) {
        super(service, tag);
    }

    public ComTaxManager(String tag, MobileService service, int kind) {
        super(tag, service, kind);
    }

    public ComTaxManager(String tag, Context context, AppConfig config) {
        super(tag, context, config);
    }
}
