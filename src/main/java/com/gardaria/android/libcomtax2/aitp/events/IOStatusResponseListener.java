package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.IOStatusResponse;

/**
 * Called with each IOStatusResponse and the manager that received it.
 */
public interface IOStatusResponseListener
{
    public void onIOStatusResponse(Object sender, IOStatusResponse message);
}
