package unnamed;

import de.sellanix.TarisMobile2.MobileService;

/**
 * The Gardaria Bluetooth taximeter manager TaximeterController picks for that model: the Digitax
 * manager (TestTaxameterManager) run by the service over its Bluetooth LE link.
 */
public class GardariaBluetoothTaximeterManager extends TestTaxameterManager {
    public GardariaBluetoothTaximeterManager(MobileService service, String tag) {
        super(service, tag);
    }
}
