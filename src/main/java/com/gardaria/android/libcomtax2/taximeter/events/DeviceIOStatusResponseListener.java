/*
 * Callback that receives a DeviceIOStatusResponse message with its sender, through
 * onDeviceIOResponse.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.DeviceIOStatusResponse;

public interface DeviceIOStatusResponseListener
{
    public void onDeviceIOResponse(Object sender, DeviceIOStatusResponse message);
}
