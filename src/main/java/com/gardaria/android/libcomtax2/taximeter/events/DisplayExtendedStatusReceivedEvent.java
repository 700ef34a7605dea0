/*
 * Adapts Event to DisplayExtendedStatusResponse messages; its handler routes each Invoke to
 * onDisplayExtendedStatus of the given listener.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.DisplayExtendedStatusResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

public class DisplayExtendedStatusReceivedEvent extends Event<DisplayExtendedStatusListener, DisplayExtendedStatusResponse>
{

    public DisplayExtendedStatusReceivedEvent()
    {
        // Created for each instance and handed to the Event constructor; sender and message pass
        // through unchanged, and this class never calls Invoke.
        super(new EventHandler<DisplayExtendedStatusListener, DisplayExtendedStatusResponse>()
        {
            @Override
            public void Invoke(DisplayExtendedStatusListener listener, Object sender, DisplayExtendedStatusResponse eventArgs)
            {
                listener.onDisplayExtendedStatus(sender, eventArgs);
            }
        });
    }
}
