package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.TIMReaderStatusResponse;

/**
 * Called with each TIMReaderStatusResponse and the manager that received it.
 */
public interface TIMReaderStatusResponseListener
{
    public void onTIMReaderStatusResponse(Object sender, TIMReaderStatusResponse message);
}
