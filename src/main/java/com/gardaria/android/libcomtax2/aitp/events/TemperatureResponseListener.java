/*
 * Callback that TemperatureResponseReceivedEvent calls with the sender and the received
 * temperature response.
 */
package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.TemperatureResponse;

public interface TemperatureResponseListener {
    public void onTemperatureResponse (Object sender, TemperatureResponse event);

}
