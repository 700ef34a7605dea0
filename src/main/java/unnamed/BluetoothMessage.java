package unnamed;

public class BluetoothMessage {
    public byte[] data;
    public byte[] payload;
}
