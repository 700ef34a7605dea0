package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.StatisticBlockResponse2;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

/**
 * Hands each StatisticBlockResponse2 to every registered StatisticBlockResponse2Listener through onStatisticBlockResponse2.
 */
public class StatisticBlockResponse2ReceivedEvent extends Event<StatisticBlockResponse2Listener, StatisticBlockResponse2>
{
    public StatisticBlockResponse2ReceivedEvent()
    {
        super(new EventHandler<StatisticBlockResponse2Listener, StatisticBlockResponse2>()
        {
            @Override
            public void Invoke(StatisticBlockResponse2Listener listener, Object sender, StatisticBlockResponse2 eventArgs)
            {
                listener.onStatisticBlockResponse2(sender, eventArgs);
            }
        });
    }
}
