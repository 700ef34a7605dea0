// Stand-in for the Gardaria Bluetooth taximeter driver (the digitax Bluetooth SDK's manager, which
// the first commit lacks; the test screen's GardariaTaximeterManager and the taximeter hub client
// extend it as TestTaxameterManager): the manager TaximeterController picks for that model. It
// reports the taximeter as unreachable so the service runs on without one.
package unnamed;

import de.sellanix.TarisMobile2.MobileService;

public class GardariaBluetoothTaximeterManager extends ConnectionListener {
    public GardariaBluetoothTaximeterManager(MobileService service, String tag) {
        super(tag, service, service.settings, 0);
    }

    @Override
    public boolean start() {
        this.statusMessage = this.logTag + ": " + this.context.getString(R.string.taximeter_not_configured);
        return false;
    }

    @Override
    public void release() {
        this.ready = false;
        this.active = false;
    }
}
