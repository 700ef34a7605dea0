package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.DisplayDimmerTableResponse;

/**
 * Called with each DisplayDimmerTableResponse and the manager that received it.
 */
public interface DisplayDimmerTableResponseListener
{
    public void onDisplayDimmerTableResponse(Object sender, DisplayDimmerTableResponse message);
}
