package unnamed;

/**
 * Kind 1: hands a device of the paired list to the list screen as the chosen device.
 */
public final class DeviceEntryTask implements RemoteTask {
    public final BluetoothDeviceListActivity activity;
    public final DeviceEntry entry;
    public final int kind;

    public DeviceEntryTask(BluetoothDeviceListActivity activity, DeviceEntry entry, int kind) {
        this.activity = activity;
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 1:
                activity.onDeviceFound(entry.device);
                return;
            default:
                throw new IllegalStateException("no task of kind " + kind);
        }
    }
}
