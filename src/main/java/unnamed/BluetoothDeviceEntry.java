package unnamed;

public class BluetoothDeviceEntry {
    public BluetoothDevice device;
}
