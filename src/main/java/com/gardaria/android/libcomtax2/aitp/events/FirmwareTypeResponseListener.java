package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.FirmwareTypeResponse;

/**
 * Called with each FirmwareTypeResponse and the manager that received it.
 */
public interface FirmwareTypeResponseListener
{
    public void onFirmwareTypeResponse(Object sender, FirmwareTypeResponse message);
}
