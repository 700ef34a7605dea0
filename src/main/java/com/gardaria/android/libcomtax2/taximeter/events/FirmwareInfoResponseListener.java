/*
 * Callback that receives a FirmwareInfoResponse message and the object that sent it.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.FirmwareInfoResponse;

public interface FirmwareInfoResponseListener
{
    void onFirmwareInfoResponse(Object sender, FirmwareInfoResponse message);
}
