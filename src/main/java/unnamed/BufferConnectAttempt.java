package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Connects securely and keeps what the device sends within the first second in buffer.
 */
public final class BufferConnectAttempt extends ConnectAttempt {
    public final BluetoothAdapter adapter;
    public final ByteBuffer buffer;

    public BufferConnectAttempt(DeviceConnector connector, BluetoothAdapter adapter, ByteBuffer buffer) {
        super(connector);
        this.adapter = adapter;
        this.buffer = buffer;
    }

    @Override
    public boolean connect(String address) throws InterruptedException {
        BluetoothDevice device = connector.getDevice(address);
        if (device == null) {
            return false;
        }
        BluetoothSocket socket = null;
        try {
            socket = device.createRfcommSocketToServiceRecord(DeviceConnector.SERIAL_PORT);
            socket.connect();
            connector.connected = true;
            Thread.sleep(1000L);
            InputStream in = socket.getInputStream();
            int available = Math.min(in.available(), buffer.remaining());
            byte[] data = new byte[available];
            int read = in.read(data, 0, available);
            if (read > 0) {
                buffer.put(data, 0, read);
            }
            return true;
        } catch (IOException e) {
            AppLog.error("DeviceConnector", "BufferConnectAttempt", e);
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
