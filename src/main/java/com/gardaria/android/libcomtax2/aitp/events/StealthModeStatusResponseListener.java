package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.StealthModeStatusResponse;

/**
 * Called with each StealthModeStatusResponse and the manager that received it.
 */
public interface StealthModeStatusResponseListener
{
    public void onStealthModeStatusResponse(Object sender, StealthModeStatusResponse message);
}
