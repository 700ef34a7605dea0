// Stand-in for the battery guard taximeter driver, which the first commit lacks (its protocol is not in the
// project): the manager TaximeterController picks for that setting, which reports the taximeter
// as unreachable so the service runs on without one. The battery state its Bluetooth Low Energy
// link reads (BluetoothLowEnergyManager kind 0) is kept in lastState; each change is posted to
// stateQueue and shown in the status message.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import de.sellanix.TarisMobile2.MobileService;

public final class BatteryGuardManager extends ConnectionListener {
    public final Handler stateQueue = new Handler(Looper.getMainLooper());
    /** The last battery state read: 0 up to the threshold, 1 above it, -1 before the first. */
    public int lastState = -1;

    public BatteryGuardManager(MobileService service) {
        super("BatteryGuardManager", service, service.settings, 0);
    }

    @Override
    public boolean start() {
        this.statusMessage = this.logTag + ": " + this.context.getString(R.string.taximeter_not_configured);
        return false;
    }

    public void stop() {
        this.ready = false;
    }

    /** Shows the battery state that was read last. */
    public void onStateChanged() {
        this.statusMessage = this.logTag + ": battery state " + lastState;
    }

    @Override
    public void release() {
        this.ready = false;
        this.active = false;
    }
}
