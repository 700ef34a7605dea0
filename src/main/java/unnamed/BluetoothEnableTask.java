package unnamed;

public class BluetoothEnableTask {
    public BluetoothEnableTask(BluetoothDeviceListActivity arg0, int arg1) {
    }
}
