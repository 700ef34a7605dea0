/*
 * Library-side names for the four Bluetooth profile connection states, passed to connection
 * listeners.
 */
package com.gardaria.android.libcomtax2.protocol;

public enum BleConnectionStates {
    Connecting,
    Connected,
    Disconnecting,
    Disconnected
}
