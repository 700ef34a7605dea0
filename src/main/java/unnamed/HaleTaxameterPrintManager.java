package unnamed;

import de.sellanix.TarisMobile2.MobileService;

/**
 * The print manager for the printer of an active Hale TPD taxameter; prints as the Bluetooth printer does.
 */
public class HaleTaxameterPrintManager extends BluetoothPrinter {
    public HaleTaxameterPrintManager(MobileService service, String tag) {
        super(service, tag);
    }
}
