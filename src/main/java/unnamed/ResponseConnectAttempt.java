package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;

/**
 * Connects on channel 1 and waits up to two seconds for the device to answer; the answer's text
 * goes to builder.
 */
public final class ResponseConnectAttempt extends ConnectAttempt {
    public final BluetoothAdapter adapter;
    public final StringBuilder builder;

    public ResponseConnectAttempt(DeviceConnector connector, BluetoothAdapter adapter, StringBuilder builder) {
        super(connector);
        this.adapter = adapter;
        this.builder = builder;
    }

    @Override
    public boolean connect(String address) throws InterruptedException {
        BluetoothDevice device = connector.getDevice(address);
        if (device == null) {
            return false;
        }
        BluetoothSocket socket = null;
        try {
            socket = device.createInsecureRfcommSocketToServiceRecord(DeviceConnector.SERIAL_PORT);
            socket.connect();
            connector.connected = true;
            InputStream in = socket.getInputStream();
            for (int i = 0; i < 20 && in.available() == 0 && !connector.cancelled; i++) {
                Thread.sleep(100L);
            }
            while (in.available() > 0) {
                builder.append((char) in.read());
            }
            return true;
        } catch (IOException e) {
            AppLog.error("DeviceConnector", "ResponseConnectAttempt", e);
            return connector.connected;
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    AppLog.error("DeviceConnector", "close", e);
                }
            }
        }
    }
}
