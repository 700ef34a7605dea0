/*
 * Callback that receives a ClockDataResponse message and the object that sent it.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.ClockDataResponse;

public interface ClockDataResponseListener
{
    public void onClockDataResponse(Object sender, ClockDataResponse message);
}
