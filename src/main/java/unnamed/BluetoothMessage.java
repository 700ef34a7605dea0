package unnamed;

/**
 * One message read from a Bluetooth device: its bytes.
 */
public class BluetoothMessage {
    public final byte[] data;

    public BluetoothMessage(byte[] data) {
        this.data = data;
    }
}
