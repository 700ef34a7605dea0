package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.BTStatusResponse;

/**
 * Called with each BTStatusResponse and the manager that received it.
 */
public interface BTStatusResponseListener
{
    public void onBTStatusResponse(Object sender, BTStatusResponse message);
}
