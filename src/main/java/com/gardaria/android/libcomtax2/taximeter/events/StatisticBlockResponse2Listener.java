package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.StatisticBlockResponse2;

/**
 * Called with each StatisticBlockResponse2 and the manager that received it.
 */
public interface StatisticBlockResponse2Listener
{
    public void onStatisticBlockResponse2(Object sender, StatisticBlockResponse2 message);
}
