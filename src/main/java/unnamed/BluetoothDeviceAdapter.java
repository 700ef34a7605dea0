package unnamed;

public class BluetoothDeviceAdapter {
    public void remove(BluetoothDeviceEntry arg0) {}
    public void notifyDataSetChanged() {}
}
