package unnamed;

import de.sellanix.TarisMobile2.MobileService;

/**
 * The print manager for the myPOS terminal's printer (the myPosKey setting); prints as the Bluetooth printer does.
 */
public class MyPosPrintManager extends BluetoothPrinter {
    public MyPosPrintManager(MobileService service, String tag) {
        super(service, tag);
    }
}
