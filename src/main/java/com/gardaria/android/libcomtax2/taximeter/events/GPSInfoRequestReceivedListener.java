/*
 * Implemented by code that reacts to each GPSInfoRequest, which it gets together with its sender.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.GPSInfoRequest;

public interface GPSInfoRequestReceivedListener {
    void onGPSInfoRequestReceived(Object sender, GPSInfoRequest gpsInfoRequest);
}
