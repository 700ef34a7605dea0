// Stand-in for the Hale SmartBox taximeter (kind 0 over Bluetooth, 1 over USB) driver, which the project lacks (its protocol is not in the
// project): the manager TaximeterController picks for that setting, which reports the taximeter
// as unreachable so the service runs on without one.
package unnamed;

import de.sellanix.TarisMobile2.MobileService;

public final class HaleSmartBoxTaximeterManager extends TaximeterManagerBase {
    public HaleSmartBoxTaximeterManager(String tag, MobileService service, int kind) {
        super(tag, service, kind);
    }
}
