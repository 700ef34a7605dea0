package unnamed;

import android.view.View;

/**
 * Steps of the Bluetooth device list: kind 0 closes the list (after the note that there is no
 * Bluetooth adapter), kind 3 shows the list of paired devices once there are some.
 */
public final class SelectionRunnable implements RemoteTask {
    public final BluetoothDeviceListActivity activity;
    public final int kind;

    public SelectionRunnable(BluetoothDeviceListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void execute() {
        if (this.kind == 0) {
            this.activity.finish();
        } else {
            this.activity.findViewById(R.id.paired_devices).setVisibility(View.VISIBLE);
        }
    }
}
