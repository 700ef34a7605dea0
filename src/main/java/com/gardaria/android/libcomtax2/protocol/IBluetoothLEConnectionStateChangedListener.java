/*
 * Callback receiving the new Bluetooth LE connection state whenever it changes.
 */
package com.gardaria.android.libcomtax2.protocol;

public interface IBluetoothLEConnectionStateChangedListener
{
    void onBluetoothLEConnectionStateChanged(BleConnectionStates state);
}
