/*
 * Lists Bluetooth devices under the printer list title and hands each found device to a
 * MultiModeHandler, run through StringUtils.runSafely with this class name as tag.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.bluetooth.BluetoothDevice;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.BluetoothDeviceListActivity;
import unnamed.MultiModeHandler;
import unnamed.StringUtils;

public class PrinterListDialog extends BluetoothDeviceListActivity {
    public static final int NONE = 0;

    @Override
    public final int getTitleResId() {
        return R.string.PrinterList_Title;
    }

    @Override
    public final void onDeviceFound(BluetoothDevice bluetoothDevice) {
        StringUtils.runSafely(new MultiModeHandler(this, bluetoothDevice), "PrinterListDialog", "handleDeviceBounded (1)");
    }
}
