package de.sellanix.TarisMobile2;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.gardaria.protocols.Bluetooth.BleServerBase;
import com.gardaria.protocols.ComTax6.SmartHubStandIn;
import com.gardaria.protocols.DataSource.BleSmartHubDataSource;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The Bluetooth LE link between the terminal and a paired SmartHub, built from Robolectric's GATT
 * shadows: each GATT connection the terminal opens to the device offers the hub's SmartBox service
 * (a notifying read characteristic with its notification descriptor and a write characteristic).
 * What the terminal writes reaches the SmartHub stand-in in order, on the link's own thread; the
 * stand-in's frames come back as notifications of at most 20 bytes (the default MTU).
 */
final class SmartHubBleLink {
    private SmartHubBleLink() {
    }

    static void attach(BluetoothDevice device, SmartHubStandIn hub) {
        ExecutorService link = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "SmartHubBleLink");
            t.setDaemon(true);
            return t;
        });
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt shadow = shadowOf(gatt);
            BluetoothGattService service = new BluetoothGattService(BleSmartHubDataSource.GATT_SMARTBOX_SERVICE,
                    BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic read = new BluetoothGattCharacteristic(BleSmartHubDataSource.GATT_SMARTBOX_READ_CHARACTERISTIC,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            read.addDescriptor(new BluetoothGattDescriptor(BleServerBase.GATT_NOTIFICATION_DESCRIPTOR,
                    BluetoothGattDescriptor.PERMISSION_WRITE));
            BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(BleSmartHubDataSource.GATT_SMARTBOX_WRITE_CHARACTERISTIC,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
                @Override
                public boolean setValue(byte[] value) {
                    byte[] written = value.clone();
                    link.execute(() -> hub.SendData(written));
                    return super.setValue(value);
                }
            };
            service.addCharacteristic(read);
            service.addCharacteristic(write);
            shadow.addDiscoverableService(service);
            shadow.allowCharacteristicNotification(read);
            hub.NewBytesReceivedHandlerAdd(frame -> {
                for (int at = 0; at < frame.length; at += 20) {
                    shadow.getGattCallback().onCharacteristicChanged(gatt, read,
                            Arrays.copyOfRange(frame, at, Math.min(frame.length, at + 20)));
                }
            });
        });
    }
}
