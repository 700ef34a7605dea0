package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.PauseDataResponse;

/**
 * Called with each PauseDataResponse and the manager that received it.
 */
public interface PauseDataResponseListener
{
    public void onPauseDataResponse(Object sender, PauseDataResponse message);
}
