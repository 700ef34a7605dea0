/*
 * Typed event for taximeter IO status responses. Its handler adapts the generic Event dispatch to
 * the onTaximeterIOStatusResponse method of the listener it is handed.
 */
package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.TaximeterIOStatusResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

public class TaximeterIOStatusResponseReceivedEvent extends Event<TaximeterIOStatusResponseListener, TaximeterIOStatusResponse>
{
    public TaximeterIOStatusResponseReceivedEvent()
    {
        super(new EventHandler<TaximeterIOStatusResponseListener, TaximeterIOStatusResponse>() {
            @Override
            public void Invoke(TaximeterIOStatusResponseListener listener, Object sender, TaximeterIOStatusResponse parameter) {
                // Passes sender and response straight through, so listeners receive exactly what
                // was fired.
                listener.onTaximeterIOStatusResponse(sender, parameter);
            }
        });
    }
}
