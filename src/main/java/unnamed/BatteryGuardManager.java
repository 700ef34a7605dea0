package unnamed;

import android.os.Handler;
import android.os.Looper;

import de.sellanix.TarisMobile2.MobileService;

/**
 * The battery guard (the taximeter setting's BatteryGuard): a Bluetooth Low Energy device that
 * notifies the battery's value. Its link (BluetoothLowEnergyManager kind 0) reads each value as a
 * state, 0 up to the threshold, 1 above it, and posts each change to stateQueue, where the state
 * is shown to the driver.
 */
public final class BatteryGuardManager extends ConnectionListener {
    public final Handler stateQueue = new Handler(Looper.getMainLooper());
    /** The last battery state read: 0 up to the threshold, 1 above it, -1 before the first. */
    public int lastState = -1;
    public BluetoothLowEnergyManager connection;

    public BatteryGuardManager(MobileService service) {
        super("BatteryGuardManager", service, service.settings, 0);
    }

    /**
     * The first call (from the controller) opens the link to the device the taximeter settings
     * name, and the battery states it reads are acted on; the link calls start again once it is up.
     */
    @Override
    public boolean start() {
        if (this.connection != null) {
            this.ready = true;
            return true;
        }
        if (WirelessStateManager.getBluetoothAdapter(this.context) == null) {
            this.statusMessage = this.context.getString(R.string.bluetooth_not_available);
            return false;
        }
        this.config.enabled = true;
        this.connection = new BluetoothLowEnergyManager(this, WirelessStateManager.getBluetoothAdapter(this.context), this.context, this.config);
        this.connection.connect(this.config.getString(R.string.prefkey_taximeterBluetoothAddress, R.string.pkey_taximeterBluetoothAddressDefault), "");
        this.active = true;
        return true;
    }

    /** The link went down. */
    public void stop() {
        this.ready = false;
    }

    /** Shows the battery state that was read last. */
    public void onStateChanged() {
        this.statusMessage = this.context.getString(this.lastState == 0 ? R.string.battery_guard_low : R.string.battery_guard_ok);
        this.service.apiHelper.showMessage(null, this.statusMessage);
    }

    @Override
    public void release() {
        BluetoothLowEnergyManager link = this.connection;
        this.connection = null;
        this.config.enabled = false;
        if (link != null) {
            link.disconnect();
            link.release();
        }
        this.ready = false;
        this.active = false;
    }
}
