package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.ClockDataResponse;

/**
 * Called with each ClockDataResponse and the manager that received it.
 */
public interface ClockDataResponseListener
{
    public void onClockDataResponse(Object sender, ClockDataResponse message);
}
