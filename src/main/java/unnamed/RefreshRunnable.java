package unnamed;

/**
 * Fills the paired device list once Bluetooth may be used.
 */
public final class RefreshRunnable implements Runnable {
    public final BluetoothDeviceListActivity activity;
    public final int kind;

    public RefreshRunnable(BluetoothDeviceListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.activity.loadBondedDevices();
    }
}
