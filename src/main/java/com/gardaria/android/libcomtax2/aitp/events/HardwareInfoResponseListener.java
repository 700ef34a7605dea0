package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.HardwareInfoResponse;

/**
 * Called with each HardwareInfoResponse and the manager that received it.
 */
public interface HardwareInfoResponseListener
{
    public void onHardwareInfoResponse(Object sender, HardwareInfoResponse message);
}
