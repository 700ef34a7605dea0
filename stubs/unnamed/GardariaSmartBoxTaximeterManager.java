// Stand-in for the Gardaria SmartBox and Gardaria SDK taximeter (kind 0 SDK, 1 SmartBox over Bluetooth, 2 SmartBox over USB) driver, which the first commit lacks (its protocol is not in the
// project): the manager TaximeterController picks for that setting, which reports the taximeter
// as unreachable so the service runs on without one.
package unnamed;

import de.sellanix.TarisMobile2.MobileService;

public final class GardariaSmartBoxTaximeterManager extends TaximeterManagerBase {
    public GardariaSmartBoxTaximeterManager(String tag, MobileService service, int kind) {
        super(tag, service, kind);
    }

    /** The SDK key the SDK kind is opened with. */
    public String sdkKey;

    public final void initSdk(MobileService service, String key) {
        this.sdkKey = key;
    }
}
