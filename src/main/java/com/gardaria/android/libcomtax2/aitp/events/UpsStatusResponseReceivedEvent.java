/*
 * Typed event for UPS status responses. The handler given to the Event base turns a generic
 * dispatch into a call on onUpsStatusResponse.
 */
package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.UpsStatusResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

public class UpsStatusResponseReceivedEvent extends Event<UpsStatusResponseListener, UpsStatusResponse>
{
    public UpsStatusResponseReceivedEvent()
    {
        super(new EventHandler<UpsStatusResponseListener, UpsStatusResponse>() {
            @Override
            public void Invoke(UpsStatusResponseListener listener, Object sender, UpsStatusResponse parameter) {
                // Sender and response are forwarded as received, without filtering.
                listener.onUpsStatusResponse(sender, parameter);
            }
        });
    }
}
