// Stand-in for the battery guard taximeter driver, which the first commit lacks (its protocol is not in the
// project): the manager TaximeterController picks for that setting, which reports the taximeter
// as unreachable so the service runs on without one.
package unnamed;

import de.sellanix.TarisMobile2.MobileService;

public final class BatteryGuardManager extends TaximeterManagerBase {
    public BatteryGuardManager(MobileService service) {
        super(service, "BatteryGuardManager");
    }
}
