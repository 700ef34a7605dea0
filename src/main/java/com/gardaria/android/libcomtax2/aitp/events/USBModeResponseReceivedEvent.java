/*
 * Typed event for USB mode responses. The handler passed to the Event base maps a generic dispatch
 * onto onUSBModeResponse.
 */
package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.USBModeResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

public class USBModeResponseReceivedEvent extends Event<USBModeResponseListener, USBModeResponse>
{
    public USBModeResponseReceivedEvent()
    {
        super(new EventHandler<USBModeResponseListener, USBModeResponse>() {
            @Override
            public void Invoke(USBModeResponseListener listener, Object sender, USBModeResponse parameter) {
                // Sender and response reach the listener exactly as fired.
                listener.onUSBModeResponse(sender, parameter);
            }
        });
    }
}
