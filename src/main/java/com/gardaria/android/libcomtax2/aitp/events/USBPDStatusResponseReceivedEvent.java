/*
 * Typed event for USB PD status responses. The handler supplied to the Event base routes each
 * dispatch to the listener's onUSBPDStatusResponse.
 */
package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.USBPDStatusResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

public class USBPDStatusResponseReceivedEvent extends Event<USBPDStatusResponseListener, USBPDStatusResponse>
{
    public USBPDStatusResponseReceivedEvent()
    {
        super(new EventHandler<USBPDStatusResponseListener, USBPDStatusResponse>() {
            @Override
            public void Invoke(USBPDStatusResponseListener listener, Object sender, USBPDStatusResponse parameter) {
                // Sender and response are forwarded untouched, so listeners see the fired object
                // itself.
                listener.onUSBPDStatusResponse(sender, parameter);
            }
        });
    }
}
