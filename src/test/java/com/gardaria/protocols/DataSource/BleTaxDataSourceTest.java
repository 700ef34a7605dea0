package com.gardaria.protocols.DataSource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.gardaria.protocols.Bluetooth.BleServerBase;
import com.gardaria.protocols.SendDataResult;

import java.time.Duration;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** The taximeter's BLE data source against a GATT peripheral as Robolectric's shadows offer it. */
@RunWith(RobolectricTestRunner.class)
public class BleTaxDataSourceTest {

    @Test(timeout = 20000)
    public void connectsToTheTaximeterServiceAndCarriesBytesBothWays() throws Exception {
        Thread clock = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(20));
                try { Thread.sleep(2); } catch (InterruptedException e) { return; }
            }
        });
        clock.start();
        try {
            BluetoothGattService service = new BluetoothGattService(BleTaxDataSource.GATT_TAXIMETER_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic read = new BluetoothGattCharacteristic(BleTaxDataSource.GATT_TAXIMETER_READ_CHARACTERISTIC,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            read.addDescriptor(new BluetoothGattDescriptor(BleServerBase.GATT_NOTIFICATION_DESCRIPTOR, BluetoothGattDescriptor.PERMISSION_WRITE));
            BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(BleTaxDataSource.GATT_TAXIMETER_WRITE_CHARACTERISTIC,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
            service.addCharacteristic(read);
            service.addCharacteristic(write);

            BluetoothDevice meter = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
            BluetoothGatt[] link = new BluetoothGatt[1];
            shadowOf(meter).setGattConnectionInterceptor(gatt -> {
                link[0] = gatt;
                shadowOf(gatt).addDiscoverableService(service);
            });

            BleTaxDataSource ds = new BleTaxDataSource(RuntimeEnvironment.getApplication(), meter);
            BlockingQueue<byte[]> in = new ArrayBlockingQueue<>(4);
            ds.NewBytesReceivedHandlerAdd(in::offer);
            assertFalse(ds.ProtocolComChannelIsOpen());
            assertTrue(ds.ProtocolStart());
            assertTrue(ds.ProtocolComChannelIsOpen());

            assertEquals(SendDataResult.OK, ds.SendData(new byte[]{0x02, 0x41, 0x03}));
            assertArrayEquals(new byte[]{0x02, 0x41, 0x03}, shadowOf(link[0]).getLatestWrittenBytes());

            shadowOf(link[0]).getGattCallback().onCharacteristicChanged(link[0], read, new byte[]{0x06, 0x07});
            assertArrayEquals(new byte[]{0x06, 0x07}, in.poll(5, TimeUnit.SECONDS));

            assertTrue(ds.ProtocolStop(true));
            assertFalse(ds.ProtocolComChannelIsOpen());
            assertEquals(SendDataResult.MESSAGE_FAILED, ds.SendData(new byte[]{1}));
        } finally {
            clock.interrupt();
            clock.join();
        }
    }
}
