package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.OneWireDeviceReadResponse;

/**
 * Called with each OneWireDeviceReadResponse and the manager that received it.
 */
public interface OneWireDeviceReadResponseListener
{
    public void onOneWireDeviceReadResponse(Object sender, OneWireDeviceReadResponse message);
}
