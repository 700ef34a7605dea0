package de.sellanix.TarisMobile2;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;

import com.gardaria.protocols.Bluetooth.BleServerBase;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.batteryguard.BatteryGuardStandIn;

/**
 * The Bluetooth LE link between the terminal and a battery guard, built from Robolectric's shadows
 * as SmartHubBleLink builds the SmartHub's: the device advertises in the terminal's LE scans, each
 * GATT connection to it comes up on the link's own thread and offers the guard's service with its
 * notifying measurement characteristic, and the guard's measurements come back as its notifications.
 */
final class BatteryGuardBleLink {
    private BatteryGuardBleLink() {
    }

    static void attach(BluetoothAdapter adapter, BluetoothDevice device, BatteryGuardStandIn guard) {
        ExecutorService link = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "BatteryGuardBleLink");
            t.setDaemon(true);
            return t;
        });
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -60, 0L));
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt shadow = shadowOf(gatt);
            BluetoothGattService service = new BluetoothGattService(BatteryGuardStandIn.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic measurement = new BluetoothGattCharacteristic(BatteryGuardStandIn.MEASUREMENT,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            measurement.addDescriptor(new BluetoothGattDescriptor(BleServerBase.GATT_NOTIFICATION_DESCRIPTOR,
                    BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(measurement);
            shadow.addDiscoverableService(service);
            shadow.allowCharacteristicNotification(measurement);
            guard.subscribe(value -> link.execute(() -> {
                measurement.setValue(value);
                shadow.getGattCallback().onCharacteristicChanged(gatt, measurement, value);
            }));
            link.execute(gatt::connect);
        });
    }
}
