package unnamed;

public class BluetoothMessage {
    public Object data;
    public byte[] payload;
}
