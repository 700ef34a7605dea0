/*
 * Adapts Event to CurrentFareResponse messages; its handler routes each Invoke to the listener's
 * onCurrentFareResponse.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.CurrentFareResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

public class CurrentFareResponseReceivedEvent extends Event<CurrentFareResponseListener, CurrentFareResponse>
{
    public CurrentFareResponseReceivedEvent()
    {
        // The handler goes to the Event constructor and passes sender and message through exactly
        // as received.
        super(new EventHandler<CurrentFareResponseListener, CurrentFareResponse>()
        {
            @Override
            public void Invoke(CurrentFareResponseListener listener, Object sender, CurrentFareResponse eventArgs)
            {
                listener.onCurrentFareResponse(sender, eventArgs);
            }
        });
    }
}
