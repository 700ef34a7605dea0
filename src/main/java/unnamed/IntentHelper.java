package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;

import java.io.Serializable;

/**
 * Reads typed intent extras with the calls of the running API level.
 */
public final class IntentHelper {
    private IntentHelper() {
    }

    /** The Bluetooth device of a Bluetooth broadcast. */
    public static BluetoothDevice getBluetoothDevice(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice.class);
        }
        return intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
    }

    public static <T extends Serializable> T getSerializableExtra(Intent intent, String name, Class<T> type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return intent.getSerializableExtra(name, type);
        }
        return type.cast(intent.getSerializableExtra(name));
    }
}
