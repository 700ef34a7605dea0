package de.sellanix.Taris.TaximeterLibrary.Activity;

import android.bluetooth.BluetoothDevice;

import de.sellanix.Taris.TaximeterLibrary.R;

import unnamed.BluetoothDeviceListActivity;
import unnamed.ContactJobTemplateTask;
import unnamed.DeviceEntry;
import unnamed.SoundQueue;
import unnamed.StringUtils;

public class TaximeterSelectListDialog extends BluetoothDeviceListActivity {

    public static int DEFAULT_FLAG;

    public boolean deviceSelected;

    // Lets other classes run the inherited onCreate step after the deferred task.
    public static void callSuperOnCreate(TaximeterSelectListDialog dialog) {
        dialog.superOnCreate();
    }

    @Override
    public final void createBond(DeviceEntry item) {
        // Once a device is selected, this saves the device instead of starting the inherited
        // bonding.
        if (deviceSelected) {
            BluetoothDevice device = item.device;
            String name = device.getName();
            StringUtils.runSafely(new ContactJobTemplateTask(this, device, name, 18), logTag, "saveDevice");
        } else {
            super.createBond(item);
        }
    }

    @Override
    public final int getTitleResId() {
        return R.string.title_select_taximeter;
    }

    @Override
    public final void onDeviceFound(BluetoothDevice block) {
        // getName can be null when the name is unavailable, and it is passed on as is.
        String name = block.getName();
        StringUtils.runSafely(new ContactJobTemplateTask(this, block, name, 18), logTag, "saveDevice");
    }

    @Override
    public final void initState() {
        // super.initState is not called here. The posted task runs it later through
        // callSuperOnCreate, so the inherited setup waits until that task runs.
        SoundQueue task = new SoundQueue(11, this);
        StringUtils.post(task, logTag, "onCreate");
    }

    private void superOnCreate() {
        super.initState();
    }
}
