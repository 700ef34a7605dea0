/*
 * Adapts Event to CanFwVersionResponse messages; the handler turns each Invoke into
 * onCanFwVersionResponse on the given listener.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.CanFwVersionResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

public class CanFwVersionResponseReceivedEvent extends Event<CanFwVersionResponseListener, CanFwVersionResponse>
{
    public CanFwVersionResponseReceivedEvent()
    {
        // Nothing here calls Invoke; the handler is handed to the Event constructor and forwards
        // sender and message unchanged.
        super(new EventHandler<CanFwVersionResponseListener, CanFwVersionResponse>()
        {
            @Override
            public void Invoke(CanFwVersionResponseListener listener, Object sender, CanFwVersionResponse eventArgs)
            {
                listener.onCanFwVersionResponse(sender, eventArgs);
            }
        });
    }
}
