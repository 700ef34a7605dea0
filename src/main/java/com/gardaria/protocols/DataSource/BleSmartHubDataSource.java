/*
 * Sets up the BLE base for one device with fixed service, read and write UUIDs, 20-byte packets,
 * auto-connect on and the log tag BLESBOX.
 */
package com.gardaria.protocols.DataSource;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.UUID;

public class BleSmartHubDataSource extends BleDataSourceBase
{
    public BleSmartHubDataSource(Context cx, BluetoothDevice btDevice)
        {
            Init(cx, btDevice, GATT_SMARTBOX_SERVICE, GATT_SMARTBOX_READ_CHARACTERISTIC, GATT_SMARTBOX_WRITE_CHARACTERISTIC,20);
            // Must follow Init, because _bleCli exists only after Init has run.
            _bleCli.AutoConnectSet(true);
        };

        @Override
        public String TAG()
        {
            return "BLESBOX";
        }

        /**
         * Static finals are set at class load, so Init receives them even though they are declared
         * after the constructor.
         */
        public static final UUID GATT_SMARTBOX_SERVICE = UUID.fromString("0003cde0-0000-1000-8000-00805F9B0131");
        public static final UUID GATT_SMARTBOX_WRITE_CHARACTERISTIC = UUID.fromString("0003cde2-0000-1000-8000-00805f9b0131");
        public static final UUID GATT_SMARTBOX_READ_CHARACTERISTIC = UUID.fromString("0003cde1-0000-1000-8000-00805f9b0131");

}
