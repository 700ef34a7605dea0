/*
 * Callback that USBPDStatusResponseReceivedEvent calls with the sender and the received USB PD
 * status response.
 */
package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.USBPDStatusResponse;

public interface USBPDStatusResponseListener
{
    void onUSBPDStatusResponse(Object sender, USBPDStatusResponse event);
}
