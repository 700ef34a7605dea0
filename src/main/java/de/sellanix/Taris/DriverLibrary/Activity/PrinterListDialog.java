package de.sellanix.Taris.DriverLibrary.Activity;

import android.bluetooth.BluetoothDevice;

import unnamed.BluetoothDeviceListActivity;
import unnamed.MultiModeHandler;
import unnamed.StringUtils;

public class PrinterListDialog extends BluetoothDeviceListActivity {
    public static final int NONE = 0;

    @Override
    public final int getTitleResId() {
        return 2131886863;
    }

    @Override
    public final void onDeviceFound(BluetoothDevice bluetoothDevice) {
        StringUtils.runSafely(new MultiModeHandler(this, bluetoothDevice), "PrinterListDialog", "handleDeviceBounded (1)");
    }
}
