// Stand-in for the Hale SmartBox taximeter (kind 0 over Bluetooth, 1 over USB) driver, which the first commit lacks (its protocol is not in the
// project): the manager TaximeterController picks for that setting, which reports the taximeter
// as unreachable so the service runs on without one.
package unnamed;

import de.sellanix.TarisMobile2.MobileService;

public final class HaleSmartBoxTaximeterManager extends ConnectionListener {
    public HaleSmartBoxTaximeterManager(String tag, MobileService service, int kind) {
        super(tag, service, service.settings, kind);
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
