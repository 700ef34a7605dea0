package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.OneWireDeviceWriteResponse;

/**
 * Called with each OneWireDeviceWriteResponse and the manager that received it.
 */
public interface OneWireDeviceWriteResponseListener
{
    public void onOneWireDeviceWriteResponse(Object sender, OneWireDeviceWriteResponse message);
}
