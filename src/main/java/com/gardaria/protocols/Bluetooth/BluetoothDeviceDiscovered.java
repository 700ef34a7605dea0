/*
 * Holds one scanned device together with its signal strength and lists for the service UUIDs and
 * scan records seen in its advertisements.
 */
package com.gardaria.protocols.Bluetooth;

import android.bluetooth.le.ScanRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BluetoothDeviceDiscovered extends BluetoothDevicePaired {
    public int Rssi = 0;
    public List<UUID> AdvUUids = new ArrayList<>();
    public List<ScanRecord> AdvRecords = new ArrayList<>();
    public BluetoothDeviceDiscovered() {
    }
}
