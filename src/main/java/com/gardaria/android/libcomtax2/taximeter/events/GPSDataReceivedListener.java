/*
 * Callback contract for receiving each GPSDataReceived message along with its sender.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.GPSDataReceived;

public interface GPSDataReceivedListener {
    void onGPSDataReceived(Object sender, GPSDataReceived GPSDataReceivedMessage);
}
