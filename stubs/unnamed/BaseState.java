// Stand-in for the Hale Taximeter Service V3 driver (its JSON protocol base, which the first commit
// lacks): the manager TaximeterController picks for the V3 Light setting. It reports the taximeter
// as unreachable so the service runs on without one. FlatRateTripState (V3 Extended) extends the
// real base and stays out of the build until it is written.
package unnamed;

import de.sellanix.TarisMobile2.MobileService;

public class BaseState extends ConnectionListener {
    public BaseState(MobileService service, String tag) {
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
