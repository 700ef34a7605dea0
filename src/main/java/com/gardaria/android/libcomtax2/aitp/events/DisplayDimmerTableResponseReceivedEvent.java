package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.DisplayDimmerTableResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each DisplayDimmerTableResponse to every registered DisplayDimmerTableResponseListener through onDisplayDimmerTableResponse.
 */
public class DisplayDimmerTableResponseReceivedEvent extends Event<DisplayDimmerTableResponseListener, DisplayDimmerTableResponse>
{
    public DisplayDimmerTableResponseReceivedEvent()
    {
        super(new EventHandler<DisplayDimmerTableResponseListener, DisplayDimmerTableResponse>()
        {
            @Override
            public void Invoke(DisplayDimmerTableResponseListener listener, Object sender, DisplayDimmerTableResponse eventArgs)
            {
                listener.onDisplayDimmerTableResponse(sender, eventArgs);
            }
        });
    }
}
