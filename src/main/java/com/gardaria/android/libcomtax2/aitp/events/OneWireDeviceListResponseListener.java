package com.gardaria.android.libcomtax2.aitp.events;

import com.gardaria.android.libcomtax2.aitp.messages.OneWireDeviceListResponse;

/**
 * Called with each OneWireDeviceListResponse and the manager that received it.
 */
public interface OneWireDeviceListResponseListener
{
    public void onOneWireDeviceListResponse(Object sender, OneWireDeviceListResponse message);
}
