/*
 * Adapts Event to CustomExtendedStatusResponse messages; the handler maps each Invoke onto
 * onCustomExtendedStatusResponse of the listener it is given.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.CustomExtendedStatusResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

public class CustomExtendedStatusResponseReceivedEvent extends Event<CustomExtendedStatusResponseListener, CustomExtendedStatusResponse>
{
    public CustomExtendedStatusResponseReceivedEvent()
    {
        // Built for each instance and handed to the Event constructor; sender and message reach
        // the listener unchanged, and this class never calls Invoke itself.
        super(new EventHandler<CustomExtendedStatusResponseListener, CustomExtendedStatusResponse>()
        {
            @Override
            public void Invoke(CustomExtendedStatusResponseListener listener, Object sender, CustomExtendedStatusResponse eventArgs)
            {
                listener.onCustomExtendedStatusResponse(sender, eventArgs);
            }
        });
    }
}
