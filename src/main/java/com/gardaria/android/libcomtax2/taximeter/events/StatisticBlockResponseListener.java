package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.StatisticBlockResponse;

/**
 * Called with each StatisticBlockResponse and the manager that received it.
 */
public interface StatisticBlockResponseListener
{
    public void onStatisticBlockResponse(Object sender, StatisticBlockResponse message);
}
