package unnamed;

import android.bluetooth.BluetoothAdapter;

/**
 * Stops discovery and connects without encryption, trying tries times.
 */
public final class AdapterConnectAttempt extends ConnectAttempt {
    public final BluetoothAdapter adapter;
    public final int tries;

    public AdapterConnectAttempt(DeviceConnector connector, BluetoothAdapter adapter, int tries) {
        super(connector);
        this.adapter = adapter;
        this.tries = tries;
    }

    @Override
    public boolean connect(String address) {
        adapter.cancelDiscovery();
        for (int i = 0; i < tries && !connector.cancelled; i++) {
            if (connector.tryDirectConnect(address, false, false)) {
                return true;
            }
        }
        return false;
    }
}
