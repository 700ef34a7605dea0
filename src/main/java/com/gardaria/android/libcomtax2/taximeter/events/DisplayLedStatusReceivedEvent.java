/*
 * Adapts Event to DisplayLedStatusResponse messages; the handler forwards each Invoke to the
 * listener's onDisplayLedStatus.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.DisplayLedStatusResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

public class DisplayLedStatusReceivedEvent extends Event<DisplayLedStatusListener, DisplayLedStatusResponse>
{

    public DisplayLedStatusReceivedEvent()
    {
        // The handler goes to the Event constructor and passes sender and message on without
        // checks or copies.
        super(new EventHandler<DisplayLedStatusListener, DisplayLedStatusResponse>()
        {
            @Override
            public void Invoke(DisplayLedStatusListener listener, Object sender, DisplayLedStatusResponse eventArgs)
            {
                listener.onDisplayLedStatus(sender, eventArgs);
            }
        });
    }
}
