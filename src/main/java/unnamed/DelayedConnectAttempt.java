package unnamed;

import android.bluetooth.BluetoothAdapter;

/**
 * Stops discovery, waits for the timer's delay so the device is ready again, then connects
 * securely.
 */
public final class DelayedConnectAttempt extends ConnectAttempt {
    public final BluetoothAdapter adapter;
    public final AppConfig settings;
    public final DelayTimer timer;

    public DelayedConnectAttempt(DeviceConnector connector, BluetoothAdapter adapter, AppConfig settings, DelayTimer timer) {
        super(connector);
        this.adapter = adapter;
        this.settings = settings;
        this.timer = timer;
    }

    @Override
    public boolean connect(String address) throws InterruptedException {
        adapter.cancelDiscovery();
        timer.await();
        return connector.tryDirectConnect(address, true, false);
    }
}
