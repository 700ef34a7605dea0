/*
 * Callback that USBModeResponseReceivedEvent calls with the sender and the received USB mode
 * response.
 */
package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.USBModeResponse;

public interface USBModeResponseListener {
    void onUSBModeResponse(Object sender, USBModeResponse event);

}
