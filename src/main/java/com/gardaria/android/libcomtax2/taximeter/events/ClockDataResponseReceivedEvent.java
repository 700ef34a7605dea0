/*
 * Adapts Event to ClockDataResponse messages; the handler forwards each Invoke to
 * onClockDataResponse of the given listener.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.ClockDataResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

public class ClockDataResponseReceivedEvent extends Event<ClockDataResponseListener, ClockDataResponse>
{
    public ClockDataResponseReceivedEvent()
    {
        // One anonymous handler per instance, passed to the Event constructor; it does no
        // filtering or copying of the message.
        super(new EventHandler<ClockDataResponseListener, ClockDataResponse>()
        {
            @Override
            public void Invoke(ClockDataResponseListener listener, Object sender, ClockDataResponse eventArgs)
            {
                listener.onClockDataResponse(sender, eventArgs);
            }
        });
    }
}
