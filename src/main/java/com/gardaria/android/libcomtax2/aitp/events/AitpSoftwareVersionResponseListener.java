package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.AitpSoftwareVersionResponse;

/**
 * Called with each AitpSoftwareVersionResponse and the manager that received it.
 */
public interface AitpSoftwareVersionResponseListener
{
    public void onAitpSoftwareVersionResponse(Object sender, AitpSoftwareVersionResponse message);
}
