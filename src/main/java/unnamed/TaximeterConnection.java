package unnamed;

import android.bluetooth.BluetoothAdapter;

/**
 * The serial Bluetooth link of the service's taxameter device worker (deviceHandler): commands
 * and framed requests go out through it; resetDevice puts the adapter back to its start state.
 */
public abstract class TaximeterConnection extends BluetoothBase {
    public final TaxameterDeviceHandler deviceHandler;

    public TaximeterConnection(String name, BluetoothAdapter adapter, TaxameterDeviceHandler deviceHandler) {
        super(name, adapter);
        this.deviceHandler = deviceHandler;
    }

    public abstract void resetDevice();
}
