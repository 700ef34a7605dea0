/*
 * Handles three kinds of Bluetooth broadcast for the device-list activity, chosen by kind. Kind 0
 * resets the title and, when discovery has finished, re-enables and tints the scan button. Kind 1
 * adds each newly seen unbonded device to the found list. Any other kind reacts to bond-state
 * changes: it starts background handling of a bonded device, or hides the dialog and shows a
 * toast. Every branch reads or writes fields of the owning activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;

public final class BluetoothDiscoveryReceiver extends BroadcastReceiver {
    // 0: discovery finished, 1: device found, otherwise: bond state changed
    public final int kind;
    /**
     * Activity whose views, lists and dialog helper each branch works on.
     */
    public final BluetoothDeviceListActivity owner;

    @Override
    public final void onReceive(Context context, Intent intent) {
        Object parcelableExtra = null;
        switch (this.kind) {
            case 0:
                BluetoothDeviceListActivity bluetoothDeviceListActivity = this.owner;
                // The title is reset for every intent this kind receives, not only for discovery
                // finished.
                androidx.appcompat.app.ActionBar titleBar = bluetoothDeviceListActivity.actionBar;
                if (titleBar != null) {
                    titleBar.setTitle(R.string.select_device);
                }
                if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(intent.getAction())) {
                    bluetoothDeviceListActivity.scanButton.setEnabled(true);
                    StringUtils.setTint(bluetoothDeviceListActivity.scanButton, ResourceHelper.getColors(bluetoothDeviceListActivity.taxiContext.context, R.color.colorScanButton));
                    return;
                }
                return;
            case 1:
                // From API 34 the device extra is read through IntentHelper; older versions use
                // the untyped getParcelableExtra and keep the result only when it is a
                // BluetoothDevice, otherwise it stays null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    parcelableExtra = IntentHelper.getBluetoothDevice(intent);
                } else {
                    Parcelable deviceExtra = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                    if (BluetoothDevice.class.isInstance(deviceExtra)) {
                        parcelableExtra = deviceExtra;
                    }
                }
                BluetoothDevice bluetoothDevice = (BluetoothDevice) parcelableExtra;
                // Devices already paired are left out of the found list.
                if (bluetoothDevice != null && bluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                    // A missing RSSI extra yields Short.MIN_VALUE.
                    DeviceEntry discoveredDevice = new DeviceEntry(bluetoothDevice, intent.getShortExtra("android.bluetooth.device.extra.RSSI", Short.MIN_VALUE));
                    // The device reaches foundAdapter only when seenAddresses.add returns true for
                    // its address.
                    if (this.owner.seenAddresses.add(discoveredDevice.address)) {
                        this.owner.foundAdapter.add(discoveredDevice);
                    }
                }
                return;
            default:
                BluetoothDeviceListActivity bluetoothDeviceListActivity3 = this.owner;
                // A missing bond state defaults to BOND_NONE and goes to the failure path
                // below.
                int intExtra = intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", BluetoothDevice.BOND_NONE);
                if (intExtra == BluetoothDevice.BOND_BONDED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        parcelableExtra = IntentHelper.getBluetoothDevice(intent);
                    } else {
                        Parcelable bondedExtra = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                        if (BluetoothDevice.class.isInstance(bondedExtra)) {
                            parcelableExtra = bondedExtra;
                        }
                    }
                    BluetoothDevice bondedDevice = (BluetoothDevice) parcelableExtra;
                    if (bondedDevice != null) {
                        // Hands a MultiRoleHandler for the bonded device to runInBackground, with
                        // the activity log tag and a task label.
                        MultiRoleHandler multiRoleHandler = new MultiRoleHandler(bluetoothDeviceListActivity3, bondedDevice, false, 4);
                        StringUtils.runInBackground(multiRoleHandler, bluetoothDeviceListActivity3.logTag, "closeConnectionAndHandleDeviceBounded");
                        return;
                    }
                } else if (intExtra == BluetoothDevice.BOND_BONDING) {
                    return;
                }
                // Reached for BOND_NONE, for any other state, or for a bonded intent without a
                // device; it acts only while the dialog is showing, hiding it and showing a
                // cannot-connect toast.
                if (bluetoothDeviceListActivity3.lifecycleHelper.isDialogShowing()) {
                    ServiceStateManager dialogHolder = bluetoothDeviceListActivity3.lifecycleHelper;
                    if (dialogHolder.isDialogShowing()) {
                        ((AlertDialog) dialogHolder.dialog).hide();
                    }
                    AppUtils.showToast(R.string.bluetooth_cant_connect_to_device);
                    return;
                }
                return;
        }
    }

    public BluetoothDiscoveryReceiver(BluetoothDeviceListActivity bluetoothDeviceListActivity, int i) {
        this.kind = i;
        this.owner = bluetoothDeviceListActivity;
    }
}
