// Stand-in for the Quaribex taximeter driver (the glue between gr.quaribex's protocol, BleConnection
// and the service, which the first commit lacks): the manager TaximeterController picks for that
// model. It reports the taximeter as unreachable so the service runs on without one (its service
// side, BluetoothTaximeter, is its base).
package unnamed;

import de.sellanix.TarisMobile2.MobileService;

public class ProtocolCallback extends BluetoothTaximeter {
    public ProtocolCallback(MobileService service) {
        super(service, "QuaribexTaximeterManager");
    }
}
