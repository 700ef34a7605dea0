package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.EESetupResponse;

/**
 * Called with each EESetupResponse and the manager that received it.
 */
public interface EESetupResponseListener
{
    public void onEESetupResponse(Object sender, EESetupResponse message);
}
