package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.StatisticBlockResponse;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each StatisticBlockResponse to every registered StatisticBlockResponseListener through onStatisticBlockResponse.
 */
public class StatisticBlockResponseReceivedEvent extends Event<StatisticBlockResponseListener, StatisticBlockResponse>
{
    public StatisticBlockResponseReceivedEvent()
    {
        super(new EventHandler<StatisticBlockResponseListener, StatisticBlockResponse>()
        {
            @Override
            public void Invoke(StatisticBlockResponseListener listener, Object sender, StatisticBlockResponse eventArgs)
            {
                listener.onStatisticBlockResponse(sender, eventArgs);
            }
        });
    }
}
