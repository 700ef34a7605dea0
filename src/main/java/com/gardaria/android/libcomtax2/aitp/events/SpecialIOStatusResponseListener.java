package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.SpecialIOStatusResponse;

/**
 * Called with each SpecialIOStatusResponse and the manager that received it.
 */
public interface SpecialIOStatusResponseListener
{
    public void onSpecialIOStatusResponse(Object sender, SpecialIOStatusResponse message);
}
