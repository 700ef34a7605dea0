package unnamed;

import android.bluetooth.BluetoothAdapter;

/**
 * Prepares a DeviceConnector before its attempts (kind 4): discovery is stopped, since it slows
 * every connection down.
 */
public final class ConnectorTask implements Runnable {
    public final int kind;
    public final DeviceConnector connector;

    public ConnectorTask(int kind, DeviceConnector connector) {
        this.kind = kind;
        this.connector = connector;
    }

    @Override
    public void run() {
        BluetoothAdapter adapter = (BluetoothAdapter) connector.adapter;
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
    }
}
