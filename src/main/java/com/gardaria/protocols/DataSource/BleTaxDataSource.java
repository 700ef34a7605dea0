/*
 * Sets up the BLE base for one device with fixed service, read and write UUIDs, 20-byte packets,
 * auto-connect on and the log tag BLETAXDS.
 */
package com.gardaria.protocols.DataSource;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.UUID;

public class BleTaxDataSource extends BleDataSourceBase
{
    public BleTaxDataSource(Context cx, BluetoothDevice btDevice)
        {
            Init(cx, btDevice, GATT_TAXIMETER_SERVICE, GATT_TAXIMETER_READ_CHARACTERISTIC,  GATT_TAXIMETER_WRITE_CHARACTERISTIC, 20);
            // Must follow Init, because the client is created there.
            _bleCli.AutoConnectSet(true);
        };

        @Override
        public String TAG()
        {
            return "BLETAXDS";
        }

        /**
         * Initialised at class load, before any constructor calls Init with them.
         */
        public static final UUID GATT_TAXIMETER_SERVICE = UUID.fromString("0003cdd0-0000-1000-8000-00805F9B0131");
        public static final UUID GATT_TAXIMETER_WRITE_CHARACTERISTIC = UUID.fromString("0003cdd2-0000-1000-8000-00805f9b0131");
        public static final UUID GATT_TAXIMETER_READ_CHARACTERISTIC = UUID.fromString("0003cdd1-0000-1000-8000-00805f9b0131");
}
