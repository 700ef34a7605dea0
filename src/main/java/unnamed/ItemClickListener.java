package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Mode 0 serves the paired-device list; any other mode serves the list of devices found by
 * scanning.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {

    public final int mode;
    public final BluetoothDeviceListActivity activity;

    public ItemClickListener(BluetoothDeviceListActivity activity, int index) {
        this.mode = index;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BluetoothDeviceListActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                DeviceEntry paired = (DeviceEntry)activity.pairedAdapter.getItem(position);
                // A position with no entry is ignored, and discovery is stopped before pairing or
                // connecting starts.
                if (paired != null) {
                    activity.cancelDiscoveryIfRunning();
                    activity.checkPermissions(new DeviceEntryTask(activity, paired, 1));
                }
                break;
            default:
                DeviceEntry scanned = (DeviceEntry)activity.foundAdapter.getItem(position);
                if (scanned != null) {
                    activity.cancelDiscoveryIfRunning();
                    activity.createBond(scanned);
                }
                break;
        }
    }
}
