package unnamed;

/**
 * Kind 1: once Bluetooth is on, the paired devices are listed and a scan starts.
 */
public final class BluetoothEnableTask implements Runnable {
    public final BluetoothDeviceListActivity activity;
    public final int kind;

    public BluetoothEnableTask(BluetoothDeviceListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.loadBondedDevices();
        activity.checkPermissions(new DeviceScanTask(activity, 2));
    }
}
