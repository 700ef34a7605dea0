// Stand-in for the Quaribex taximeter driver (the glue between gr.quaribex's protocol, BleConnection
// and the service, which the first commit lacks): the manager TaximeterController picks for that
// model. It reports the taximeter as unreachable so the service runs on without one.
package unnamed;

import de.sellanix.TarisMobile2.MobileService;

public class ProtocolCallback extends ConnectionListener {
    public ProtocolCallback(MobileService service) {
        super("QuaribexTaximeterManager", service, service.settings, 0);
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
