/*
 * A base for protocol screens that use a paired Bluetooth device. The constructor looks the device
 * up by the configured key and, only when the device is found, builds a SmartHubDataSourceManager
 * wrapped in a ComTax6Manager.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.gardaria.protocols.Bluetooth.BluetoothDevicePaired;
import com.gardaria.protocols.Bluetooth.BluetoothManagerGardaria;
import com.gardaria.protocols.ComTax6.ComTax6Manager;
import com.gardaria.protocols.ComTax6.SmartHubDataSourceManager;

public abstract class PairedBluetoothConnection extends ProtocolActivity {
    public PairedBluetoothConnection(String title, Context context, AppConfig config) {
        super(title);
        BluetoothDevicePaired paired = new BluetoothManagerGardaria(context)
                .PairedDeviceCheck(config.getString(R.string.TeleportKey, R.string.pkey_teleportKeyDefault));
        // With no matching device, this constructor assigns neither protocol nor protocolManager.
        if (paired != null) {
            BluetoothDevice device = paired.Device;
            if (device != null) {
                this.protocolManager = new ComTax6Manager(
                        this.protocol = new SmartHubDataSourceManager( context, device, 20 ));
            }
        }
    }
}
