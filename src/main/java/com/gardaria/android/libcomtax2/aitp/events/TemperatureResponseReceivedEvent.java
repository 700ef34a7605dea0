/*
 * Typed event for temperature responses. Its handler tells the generic Event base to call
 * onTemperatureResponse on each listener it is given.
 */
package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.TemperatureResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

public class TemperatureResponseReceivedEvent extends Event<TemperatureResponseListener, TemperatureResponse>
{
    public TemperatureResponseReceivedEvent()
    {
        super(new EventHandler<TemperatureResponseListener, TemperatureResponse>() {
            @Override
            public void Invoke(TemperatureResponseListener listener, Object sender, TemperatureResponse parameter) {
                // Sender and response pass through as received, with nothing added or filtered.
                listener.onTemperatureResponse(sender, parameter);
            }
        });
    }
}
