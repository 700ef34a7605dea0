package unnamed;

/**
 * Kind 2: starts looking for Bluetooth devices nearby; found devices arrive through the screen's
 * discovery receiver.
 */
public final class DeviceScanTask implements RemoteTask {
    public final BluetoothDeviceListActivity activity;
    public final int kind;

    public DeviceScanTask(BluetoothDeviceListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void execute() {
        activity.cancelDiscoveryIfRunning();
        activity.discovering = activity.bluetoothAdapter.startDiscovery();
    }
}
