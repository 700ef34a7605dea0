package unnamed;

import de.sellanix.TarisMobile2.MobileService;

/**
 * The print manager for the Hale printer set in the TMS setting (TPD); prints as the Bluetooth printer does.
 */
public class HaleTmsPrintManager extends BluetoothPrinter {
    public HaleTmsPrintManager(MobileService service, String tag) {
        super(service, tag);
    }
}
