package unnamed;

/**
 * One message read from a Bluetooth device: its bytes.
 */
public class BluetoothMessage {
    public byte[] data;
    public byte[] payload;
}
