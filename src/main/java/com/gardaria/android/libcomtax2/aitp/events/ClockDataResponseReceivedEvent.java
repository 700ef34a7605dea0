package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.ClockDataResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each ClockDataResponse to every registered ClockDataResponseListener through onClockDataResponse.
 */
public class ClockDataResponseReceivedEvent extends Event<ClockDataResponseListener, ClockDataResponse>
{
    public ClockDataResponseReceivedEvent()
    {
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
