package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.AnalogInputStatusResponse;

/**
 * Called with each AnalogInputStatusResponse and the manager that received it.
 */
public interface AnalogInputStatusResponseListener
{
    public void onAnalogInputStatusResponse(Object sender, AnalogInputStatusResponse message);
}
