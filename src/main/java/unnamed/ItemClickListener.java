/*
 * Responds to a tap in a list according to its mode, reading the tapped item from the matching
 * adapter at the tapped position. In the Bluetooth device lists it stops any running discovery
 * before acting on the device. In the vehicle list it records the chosen vehicle and closes the
 * screen.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import de.sellanix.Taris.WorkflowLibrary.Activity.VehicleListActivity;

/**
 * Mode 0 serves the paired-device list, mode 2 the vehicle list (its adapter given); any other
 * mode serves the list of devices found by scanning.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {

    public final int mode;
    public final Object target;
    /**
     * Only the vehicle-list constructor sets this; the device-list constructor leaves it null, so
     * a listener of mode 2 must be built with the second constructor.
     */
    public final ClassArrayAdapter adapter;

    public ItemClickListener(BluetoothDeviceListActivity activity, int index) {
        this.mode = index;
        this.target = activity;
        this.adapter = null;
    }

    public ItemClickListener(int mode, VehicleListActivity activity, ClassArrayAdapter adapter) {
        this.mode = mode;
        this.target = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (this.mode) {
            case 0: {
                BluetoothDeviceListActivity activity = (BluetoothDeviceListActivity) this.target;
                DeviceEntry paired = (DeviceEntry)activity.pairedAdapter.getItem(position);
                // A null item is ignored. Discovery is cancelled first, and then the paired device
                // is passed on through a permission check that wraps it in a task of mode 1.
                if (paired != null) {
                    activity.cancelDiscoveryIfRunning();
                    activity.checkPermissions(new DeviceEntryTask(activity, paired, 1));
                }
                break;
            }
            case 2: {
                // The chosen vehicle's id is the vehicle number the list hands to the service when
                // it closes.
                VehicleListActivity activity = (VehicleListActivity) this.target;
                VehicleRecord vehicle = (VehicleRecord) this.adapter.getItem(position);
                // The numeric id is stored as text before finish is called, so it is already set
                // when the screen closes, e.g. id 42 becomes "42".
                activity.filterText = String.valueOf(vehicle.id);
                activity.finish();
                break;
            }
            default: {
                BluetoothDeviceListActivity activity = (BluetoothDeviceListActivity) this.target;
                DeviceEntry scanned = (DeviceEntry)activity.foundAdapter.getItem(position);
                if (scanned != null) {
                    activity.cancelDiscoveryIfRunning();
                    // A device found by scanning goes straight to createBond, not to the
                    // permission-checked task used for paired devices.
                    activity.createBond(scanned);
                }
                break;
            }
        }
    }
}
