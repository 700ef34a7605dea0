/*
 * Lets the user choose a taximeter from a Bluetooth device list. When a device is found,
 * deviceSelected is set and a cancelable connecting dialog is shown. A background task is then
 * started with this activity and the device.
 */
package de.sellanix.Taris.TaximeterLibrary.Activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;

import de.sellanix.Taris.TaximeterLibrary.R;

import unnamed.ApiRequestFactory;
import unnamed.BluetoothDeviceListActivity;
import unnamed.CameraUseCaseState;
import unnamed.CancelListener;
import unnamed.ServiceStateManager;
import unnamed.StringUtils;

public class TaxameterListDialog extends BluetoothDeviceListActivity {

    public static final int DEFAULT_FLAG = 0;

    public boolean deviceSelected;

    @Override
    public final int getTitleResId() {
        return R.string.title_select_taximeter;
    }

    @Override
    public final void onDeviceFound(BluetoothDevice device) {
        deviceSelected = true;
        ServiceStateManager manager = lifecycleHelper;
        ApiRequestFactory cancelAction = new ApiRequestFactory(25, this);
        // The cancel listener is attached only if showDialog left an AlertDialog. Cancelling then
        // runs the ApiRequestFactory action 25.
        manager.showDialog(R.string.connect_to_taximeter, true);
        AlertDialog alertDialog = (AlertDialog) manager.dialog;
        if (alertDialog != null) {
            alertDialog.setOnCancelListener(new CancelListener(cancelAction));
        }
        CameraUseCaseState pairingTask = new CameraUseCaseState();
        pairingTask.owner = this;
        pairingTask.delegate = device;
        StringUtils.runInBackground(pairingTask, "TaxameterListDialog", "handleDeviceBounded");
    }

    @Override
    public final void finish() {
        // A dialog that is still showing is cancelled before finishing, so it does not outlive the
        // activity's window.
        ServiceStateManager manager = lifecycleHelper;
        if (manager.isDialogShowing()) {
            ((AlertDialog) manager.dialog).cancel();
        }
        super.finish();
    }
}
