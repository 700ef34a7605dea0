package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.ControlSignalsStatusResponse;

/**
 * Called with each ControlSignalsStatusResponse and the manager that received it.
 */
public interface ControlSignalsStatusResponseListener
{
    public void onControlSignalsStatusResponse(Object sender, ControlSignalsStatusResponse message);
}
