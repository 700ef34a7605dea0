package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.CanFwVersionResponse;

/**
 * Called with each CanFwVersionResponse and the manager that received it.
 */
public interface CanFwVersionResponseListener
{
    public void onCanFwVersionResponse(Object sender, CanFwVersionResponse message);
}
