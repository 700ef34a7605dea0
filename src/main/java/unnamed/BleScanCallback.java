/*
 * Scans until one Bluetooth device turns up, matched by address or advertised name, and hands it
 * to the shared GattClient. Both callbacks write into the client's fields (scanner, device). Both
 * end by releasing manager.scanLock, on a match and on a failure alike, but a match with a weak
 * signal leaves the lock held and the scan running.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

public final class BleScanCallback extends ScanCallback {
    public final GattClient manager;

    public final String address, deviceName;

    public BleScanCallback(GattClient manager, String address, String deviceName) {
        this.manager = manager;
        this.address = address;
        this.deviceName = deviceName;
    }

    @Override
    public final void onScanFailed(int errorCode) {
        GattClient manager = this.manager;
        // Registration failure is not reported; the client just gets a new scanner from the
        // adapter, and scanLock is still released below.
        if (errorCode == SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
            // Fetch a fresh scanner from the adapter
            manager.scanner = manager.adapter.getBluetoothLeScanner();
        } else {
            // Known error codes become a readable name for the report, with 5 labelled as out of
            // hardware resources and any unlisted code as UNKNOWN.
            AppLog.report(manager.tag, "onScanFailed", new Exception(errorCode == SCAN_FAILED_ALREADY_STARTED ? "SCAN_FAILED_ALREADY_STARTED" : errorCode == SCAN_FAILED_APPLICATION_REGISTRATION_FAILED ? "SCAN_FAILED_APPLICATION_REGISTRATION_FAILED" : errorCode == SCAN_FAILED_INTERNAL_ERROR ? "SCAN_FAILED_INTERNAL_ERROR" : errorCode == SCAN_FAILED_FEATURE_UNSUPPORTED ? "SCAN_FAILED_FEATURE_UNSUPPORTED" : errorCode == 5 ? "SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES" : errorCode == SCAN_FAILED_SCANNING_TOO_FREQUENTLY ? "SCAN_FAILED_SCANNING_TOO_FREQUENTLY" : "UNKNOWN"), BaseEquality.buildUrl(errorCode, "ErrorCode: "), true);
        }
        manager.scanLock.release();
    }

    @Override
    public final void onScanResult(int callbackType, ScanResult result) {
        BluetoothDevice device = result.getDevice();
        String deviceName;
        // The system name is preferred; when it is empty the name from the scan record is used, or
        // "" if there is no record.
        if (StringUtils.isEmpty(deviceName = device.getName())) {
            ScanRecord sr = result.getScanRecord();
            deviceName = sr == null ? "" : sr.getDeviceName();
        }
        boolean addressMatches = address.equals(device.getAddress());
        // An empty configured deviceName turns off name matching, so such a scan can only match by
        // address.
        if (addressMatches || (!StringUtils.isEmpty(this.deviceName) && this.deviceName.equals(deviceName))) {
            // Ignore devices with a weak signal
            if (result.getRssi() >= -89) {
                GattClient manager = this.manager;
                // Scanning is stopped first, then the device is stored, then scanLock is released.
                manager.scanner.stopScan(manager.scanCallback);
                manager.device = device;
                manager.scanLock.release();
            }
        }
    }
}
