/*
 * Typed event that carries WiFiStatusResponse messages to WiFiStatusResponseListener callbacks.
 * Its handler gives the Event base the one method to call, onWiFiStatusResponse.
 */
package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.WiFiStatusResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

public class WiFiResponseReceivedEvent extends Event<WiFiStatusResponseListener, WiFiStatusResponse>
{
    public WiFiResponseReceivedEvent()
    {
        super(new EventHandler<WiFiStatusResponseListener, WiFiStatusResponse>() {
            @Override
            public void Invoke(WiFiStatusResponseListener listener, Object sender, WiFiStatusResponse parameter) {
                // Sender and response pass through unchanged to the listener.
                listener.onWiFiStatusResponse(sender, parameter);
            }
        });
    }
}
