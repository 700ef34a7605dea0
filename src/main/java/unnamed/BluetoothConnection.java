package unnamed;

import android.bluetooth.BluetoothAdapter;

/**
 * A Bluetooth link opened by the device's address and closed when its job is done.
 */
public abstract class BluetoothConnection extends BluetoothBase {
    public BluetoothConnection(String name, BluetoothAdapter adapter) {
        super(name, adapter);
    }
}
