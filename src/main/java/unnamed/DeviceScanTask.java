package unnamed;

public class DeviceScanTask {
    public DeviceScanTask(BluetoothDeviceListActivity arg0, int arg1) {
    }
}
