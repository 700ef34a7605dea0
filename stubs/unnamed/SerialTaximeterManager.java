// Stand-in for the Hale serial protocol taximeter driver, which the project lacks (its protocol is not in the
// project): the manager TaximeterController picks for that setting, which reports the taximeter
// as unreachable so the service runs on without one (TaximeterManagerBase's refusal).
package unnamed;

import de.sellanix.TarisMobile2.MobileService;

public final class SerialTaximeterManager extends TaximeterManagerBase {
    public SerialTaximeterManager(MobileService service, String tag) {
        super(service, tag);
    }
}
