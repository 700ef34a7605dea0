package unnamed;

import android.content.Context;

import de.sellanix.TarisMobile2.MobileService;

/**
 * The ComTax2 manager for taximeters that report extended trip details; it asks for the status
 * again shortly after a change (ActionDispatcher kind 8).
 */
public class ExtendedComTaxManager extends ComTaxManager {
    public ExtendedComTaxManager(MobileService service, String tag) {
        super(service, tag);
    }

    public ExtendedComTaxManager(String tag, Context context, AppConfig config) {
        super(tag, context, config);
    }
}
