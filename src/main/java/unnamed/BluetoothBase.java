package unnamed;

import android.bluetooth.BluetoothAdapter;

import java.nio.charset.StandardCharsets;

/**
 * A Bluetooth link that speaks text commands, e.g. "<;76;1920;11>" (baud rate 19200) to the
 * serial adapter of a taximeter.
 */
public abstract class BluetoothBase extends BluetoothLayer {
    public BluetoothBase(String name, BluetoothAdapter adapter) {
        super(name, adapter);
    }

    public final void sendCommand(String command, String tag) {
        send(tag, command.getBytes(StandardCharsets.ISO_8859_1));
    }
}
