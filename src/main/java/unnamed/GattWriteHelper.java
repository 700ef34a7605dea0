package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Characteristic writes through the value-taking call of API 33 and later; returns the
 * BluetoothStatusCodes value of the call (0 = success).
 */
public final class GattWriteHelper {
    private GattWriteHelper() {
    }

    public static int writeApi34(BluetoothGatt gatt, BluetoothGattCharacteristic ch, byte[] value) {
        return gatt.writeCharacteristic(ch, value, ch.getWriteType());
    }

    public static int writeApi33(BluetoothGatt gatt, BluetoothGattCharacteristic ch, byte[] value) {
        return gatt.writeCharacteristic(ch, value, ch.getWriteType());
    }
}
