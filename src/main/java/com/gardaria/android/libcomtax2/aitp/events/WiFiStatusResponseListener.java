/*
 * Callback that WiFiResponseReceivedEvent calls with the sender and the received WiFi status
 * response.
 */
package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.WiFiStatusResponse;

public interface WiFiStatusResponseListener {
    public void onWiFiStatusResponse (Object sender, WiFiStatusResponse event);

}
